package com.bribetra.dot.autocapture;

import android.graphics.ImageFormat;
import android.graphics.Rect;

import androidx.camera.core.ImageProxy;

import com.bribetra.dot.image.ImageRotation;
import com.bribetra.dot.image.ImageSize;
import com.bribetra.dot.image.Nv21Image;

import java.nio.ByteBuffer;

public final class ImageProxyConverter implements Marker {
    public Nv21Image convertToNv21(ImageProxy imageProxy) {
        final ImageSize imageSize = ImageSize.of(imageProxy.getWidth(), imageProxy.getHeight());
        final ImageRotation imageRotation = ImageRotation.of(imageProxy.getImageInfo().getRotationDegrees());

        final Rect cropRect = imageProxy.getCropRect();
        final int imageFormat = imageProxy.getFormat();
        final int width = cropRect.width();
        final int height = cropRect.height();

        final ImageProxy.PlaneProxy[] planes = imageProxy.getPlanes();

        // These are the returned YUV planes, combined into a single byte array.
        // The sizes of these are exactly as big as they need to be.
        final byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(imageFormat) / 8];

        // Row stride of the first plane, used to size the line buffer.
        final int rowStride = planes[0].getRowStride();

        int channelOffset = 0;
        int outputStride = 1;
        for (int i = 0; i < planes.length; i++) {
            // The output is NV21: after the Y block, chroma alternates V then U. So U lands on odd
            // offsets starting at width * height + 1, and V on even ones.
            switch (i) {
                case 0:
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    channelOffset = width * height + 1;
                    outputStride = 2;
                    break;
                case 2:
                    channelOffset = width * height;
                    outputStride = 2;
                    break;
            }

            ByteBuffer buffer = planes[i].getBuffer();

            final int srcRowStride = planes[i].getRowStride();
            final int srcPixelStride = planes[i].getPixelStride();

            // We have to divide the width and height by two if it's not the Y plane.
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            int cropRectY = cropRect.top >> shift;
            int cropRectX = cropRect.left >> shift;
            // Starts at the crop origin, halved for the subsampled chroma planes.
            buffer.position(srcRowStride * cropRectY + srcPixelStride * cropRectX);

            int outputPosition = channelOffset;

            // Interleave the u and v frames, filling up the rest of the buffer.
            // Use a line buffer to perform faster bulk gets from the byte buffers.
            byte[] multiUseRowData = new byte[rowStride];

            // The line buffer holds plane 0's row stride, so each chroma read of (w - 1) *
            // pixelStride + 1 bytes must fit in it.
            for (int row = 0; row < h; row++) {
                int length;
                if (srcPixelStride == 1 && outputStride == 1) {
                    // Fast path: the row is contiguous and copied directly.
                    length = w;
                    buffer.get(data, outputPosition, length);

                    outputPosition += w;
                } else {
                    // Generic path when row stride and pixel strides are not the most efficient.
                    // Copy the input bytes from the most interleaved (pixel stride of two) U or V
                    // buffer, skipping every other value.
                    length = ((w - 1) * srcPixelStride + 1);
                    // Reading only up to the last sample keeps the final row within bounds, since
                    // its trailing stride padding may be absent.
                    buffer.get(multiUseRowData, 0, length);

                    for (int col = 0; col < w; col++) {
                        data[outputPosition] = multiUseRowData[col * srcPixelStride];
                        outputPosition += outputStride;
                    }
                }

                // There is no skip after the last row, because its padding may be missing from the
                // buffer.
                if (row < h - 1) {
                    // Move buffer forward to the next row.
                    buffer.position(buffer.position() + srcRowStride - length);
                }
            }
        }

        return Nv21Image.of(imageSize, imageRotation, data);
    }
}
