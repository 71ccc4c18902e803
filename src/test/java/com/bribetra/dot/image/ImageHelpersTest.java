/*
 * Tests the conversion of images to and from the BGR raw format. It checks a bitmap going through
 * JPEG and back, a large JPEG frame that is scaled down when decoded, and an NV21 camera frame
 * rotated upright. Native graphics mode is used so that Robolectric really encodes and decodes the
 * bitmaps and JPEGs. Each test builds its input by hand, so the expected sizes and pixel values
 * can be worked out in advance.
 */
package com.bribetra.dot.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import com.bribetra.dot.autocapture.ImageFrame;
import com.bribetra.dot.autocapture.ImageFrameFormat;
import com.bribetra.dot.autocapture.ScaleType;
import com.bribetra.dot.autocapture.TransformConfig;
import com.bribetra.dot.core.geometry.RectangleInt;
import com.bribetra.dot.face.image.BgrRawImageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHelpersTest {

    @Test
    public void pictureRoundTripsThroughJpeg() {
        // left half red, right half blue
        int[] argb = new int[40 * 30];
        for (int i = 0; i < argb.length; i++) {
            // Column `i % 40` below 20 gives opaque red, and the rest gives opaque blue.
            argb[i] = i % 40 < 20 ? 0xffff0000 : 0xff0000ff;
        }
        BgrRawImage raw = BgrRawImageFactory.create(Bitmap.createBitmap(argb, 40, 30, Bitmap.Config.ARGB_8888));

        // The raw image is encoded to JPEG and then decoded back into a BGR raw image.
        BgrRawImage decoded = BgrRawImageFactory.INSTANCE.create(new JpegImageFactory().create(raw));

        assertEquals(new ImageSize(40, 30), decoded.getSize());
        // Both sampled pixels are on row 15, at column 5 in the red half and column 35 in the blue
        // half. This keeps them away from the boundary, where JPEG blurs the colours most.
        for (int pixel : new int[] {15 * 40 + 5, 15 * 40 + 35}) {
            for (int channel = 0; channel < 3; channel++) {
                // Each BGR channel may differ by up to 8 from the original, to allow for JPEG
                // loss.
                assertEquals(raw.getBytes()[pixel * 3 + channel] & 0xff, decoded.getBytes()[pixel * 3 + channel] & 0xff, 8);
            }
        }
        // The two samples must differ in their blue byte, so the checks above can't pass on an
        // image of a single colour.
        assertNotEquals(raw.getBytes()[(15 * 40 + 5) * 3], raw.getBytes()[(15 * 40 + 35) * 3]);
    }

    @Test
    public void largeJpegFrameIsDecodedAtItsScale() {
        // 3000 px on the longer side: scale 1280/3000, so 3000x40 decodes to 1280x17
        BgrRawImage raw = new BgrRawImage(new ImageSize(3000, 40), new byte[3000 * 40 * 3]);
        // The crop rectangle covers the whole 3000x40 frame, and the rotation is 0, so only the
        // decode scale changes the size.
        ImageFrame frame = new ImageFrame(new JpegImageFactory().create(raw), new TransformConfig(raw.getSize(),
                ScaleType.CENTER_INSIDE, RectangleInt.of(0, 0, 3000, 40), 1.0F), 0, ImageFrameFormat.JPEG);

        assertEquals(new ImageSize(1280, 17), BgrRawImageFactory.create(frame).getSize());
    }

    @Test
    public void nv21FrameBecomesUprightBgr() {
        // 4x2 grey frame whose left column is dark, turned 90 degrees clockwise: the dark column
        // becomes the top row of a 2x4 image
        byte[] nv21 = new byte[4 * 2 * 3 / 2];
        // A value of 128 leaves the chroma neutral, so the frame is grey, and the loop below
        // overwrites only the luma plane.
        Arrays.fill(nv21, (byte) 128);
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 4; col++) {
                nv21[row * 4 + col] = (byte) (col == 0 ? 40 : 200);
            }
        }
        ImageSize size = new ImageSize(4, 2);
        ImageFrame frame = new ImageFrame(nv21,
                new TransformConfig(size, ScaleType.CENTER_INSIDE, RectangleInt.of(0, 0, 4, 2), 1.0F), 90, ImageFrameFormat.YUV);

        BgrRawImage bgr = BgrRawImageFactory.create(frame);

        assertEquals(new ImageSize(2, 4), bgr.getSize());
        for (int i = 0; i < 8; i++) {
            // After rotation, output pixels 0 and 1 form the top row and come from the dark
            // column. With neutral chroma, every channel must equal the luma exactly.
            int expected = i < 2 ? 40 : 200;
            for (int channel = 0; channel < 3; channel++) {
                assertEquals(expected, bgr.getBytes()[i * 3 + channel] & 0xff);
            }
        }
    }
}
