/*
 * Checks that a 3×2 RGB image becomes a raw BGR buffer with three bytes per pixel, reversed
 * channel order and the pixel at (1,0) starting at byte 3, and that converting it back gives the
 * same colours.
 */
package com.bribetra.commons.pc;

import static org.junit.Assert.assertEquals;

import com.bribetra.commons.img.RawBGRImage;

import org.junit.Test;

import java.awt.image.BufferedImage;

public class RawImageUtilsTest {

    @Test
    public void bufferedImageBecomesRawBgrAndBack() {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 6; i++) {
            // Pixel i goes to column i % 3 and row i / 3 with colour 0x102030 × (i + 1), so all
            // six differ; the largest, 0x60C120 for i = 5, still fits 24 bits.
            image.setRGB(i % 3, i / 3, 0x102030 * (i + 1));
        }

        RawBGRImage raw = RawImageUtils.toRawBGRImage(image);

        assertEquals(3, raw.width);
        assertEquals(2, raw.height);
        // second pixel 0x204060: B, G, R
        assertEquals(0x60, raw.pixelData[3]);
        assertEquals(0x40, raw.pixelData[4]);
        assertEquals(0x20, raw.pixelData[5]);
        BufferedImage back = RawImageUtils.toBufferedImage(raw);
        for (int i = 0; i < 6; i++) {
            // Every pixel must survive the round trip unchanged, not only the one whose bytes are
            // checked above.
            assertEquals(image.getRGB(i % 3, i / 3), back.getRGB(i % 3, i / 3));
        }
    }
}
