package com.bribetra.dot.autocapture;

import com.bribetra.commons.android.RawImageUtils;
import com.bribetra.commons.img.RawBGRImage;
import com.bribetra.iface.ConvertorYUV;

public final class FrameToBgrConverter {

    public static RawBGRImage convert(final ImageFrame frame) {
        switch (frame.getFormat()) {
        case JPEG: {
            RawBGRImage bgrImage = null;

            // Below a scale of 0.5, the target size is the original size times the scale. For
            // example, 5120x3840 at 0.25 gives 1280x960.
            if (frame.getScale().doubleValue() < 0.5) {
                // decode the JPEG to the size derived from the frame scale
                int width = (int) (frame.getOriginalImageSize().getWidth() * frame.getScale().doubleValue());
                int height = (int) (frame.getOriginalImageSize().getHeight() * frame.getScale().doubleValue());
                bgrImage = RawImageUtils.toRawBGRImage(JpegDecoder.decode(frame.getData(), width, height));
            } else {
                // otherwise decode the JPEG at full size
                bgrImage = RawImageUtils.toRawBGRImage(JpegDecoder.decode(frame.getData(), 0, 0));
            }

            return bgrImage;
        }
        case YUV: {
            // YUV data is converted as NV21, with the frame rotation handed to the converter.
            return ConvertorYUV.getInstance().toBgrNV21(frame.getData(), frame.getOriginalImageSize().getWidth(),
                    frame.getOriginalImageSize().getHeight(), frame.getRotation(), false);
        }
        default:
            // Any format other than JPEG or YUV throws.
            throw new RuntimeException("Unsupported format: " + frame.getFormat());
        }
    }
}
