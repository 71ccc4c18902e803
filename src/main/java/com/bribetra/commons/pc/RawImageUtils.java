package com.bribetra.commons.pc;

import com.bribetra.commons.Checks;
import com.bribetra.commons.geom.Dimension;
import com.bribetra.commons.geom.Point;
import com.bribetra.commons.geom.RotableRectangle;
import com.bribetra.commons.img.RawBGRAImage;
import com.bribetra.commons.img.RawBGRImage;
import com.bribetra.commons.img.RawGrayscaleImage;
import com.bribetra.commons.img.RawImage;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Converters between the commons geometry and raw image types and their AWT counterparts; every
 * public converter rejects null input except toRawGrayscaleImage and toRawBGRImage, which fail in
 * clone on null.
 */
public class RawImageUtils {

    public static java.awt.Dimension awt(Dimension dim) {
        Checks.checkNotNull("dim", dim);
        return new java.awt.Dimension(dim.width, dim.height);
    }

    public static Dimension awt(java.awt.Dimension dim) {
        Checks.checkNotNull("dim", dim);
        return new Dimension(dim.width, dim.height);
    }

    public static java.awt.Point awt(Point point) {
        Checks.checkNotNull("point", point);
        return new java.awt.Point(point.x, point.y);
    }

    public static Point awt(java.awt.Point point) {
        Checks.checkNotNull("point", point);
        return new Point(point.x, point.y);
    }

    /**
     * Returns the axis-aligned bounding box of the four corners, e.g. corners
     * (0,0),(10,0),(10,5),(0,5) give x=0, y=0, width=10, height=5.
     */
    public static java.awt.Rectangle rect(RotableRectangle rect) {
        Checks.checkNotNull("rect", rect);
        // Starts as a zero-size rectangle at point1; each add grows it to cover the next corner.
        java.awt.Rectangle awtRect = new java.awt.Rectangle(awt(rect.point1));
        awtRect.add(awt(rect.point2));
        awtRect.add(awt(rect.point3));
        awtRect.add(awt(rect.point4));
        return awtRect;
    }

    public static RotableRectangle rect(java.awt.Rectangle rect) {
        Checks.checkNotNull("rect", rect);
        // Corners go x,y pairs in order left-top, right-top, right-bottom, left-bottom;
        // x=2,y=3,w=4,h=5 gives (2,3),(6,3),(6,8),(2,8).
        return new RotableRectangle(rect.x, rect.y, rect.x + rect.width, rect.y, rect.x + rect.width, rect.y + rect.height, rect.x, rect.y + rect.height);
    }

    /**
     * Wraps pixelData directly in a DataBufferByte, so writes to the returned image change
     * raw.pixelData; one 8-bit opaque gray band, row stride equal to width.
     */
    public static BufferedImage toBufferedImage(RawGrayscaleImage raw) {
        Checks.checkNotNull("raw", raw);
        ColorModel colorModel = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), new int[] {8}, false, true, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
        WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(raw.width, raw.height),
                new DataBufferByte(raw.pixelData, raw.width * raw.height), null);

        return new BufferedImage(colorModel, raster, false, null);
    }

    public static RawGrayscaleImage toRawGrayscaleImage(final BufferedImage img) {
        BufferedImage converted = toGrayscale(img);
        // Returns the image's own backing array; when img is already grayscale the raw image
        // shares its pixels.
        return new RawGrayscaleImage(converted.getWidth(), converted.getHeight(), ((DataBufferByte) converted.getRaster().getDataBuffer()).getData());
    }

    public static RawBGRImage toRawBGRImage(final Image img) {
        BufferedImage converted = toBGRImage(img);
        RawBGRImage raw = new RawBGRImage(converted.getWidth(), converted.getHeight(), ((DataBufferByte) converted.getRaster().getDataBuffer()).getData());
        // A 4x2 image needs at least 24 bytes.
        if(raw.pixelData.length < raw.width * raw.height * 3) {
            throw new RuntimeException("The image is smaller: " + raw);
        }
        return raw;
    }

    public static BufferedImage toBufferedImage(@SuppressWarnings("rawtypes") RawImage raw) {
        // TYPE_CUSTOM is kept for other subclasses, and the BufferedImage constructor rejects it
        // with IllegalArgumentException.
        int type = BufferedImage.TYPE_CUSTOM;
        if(raw instanceof RawBGRImage) {
            type = BufferedImage.TYPE_3BYTE_BGR;
        } else if(raw instanceof RawGrayscaleImage) {
            type = BufferedImage.TYPE_BYTE_GRAY;
        } else if(raw instanceof RawBGRAImage) {
            type = BufferedImage.TYPE_4BYTE_ABGR;
        }
        BufferedImage img = new BufferedImage(raw.width, raw.height, type);
        byte[] targetBuffer = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
        if(type == BufferedImage.TYPE_4BYTE_ABGR) {
            // Moves the last byte of each 4-byte pixel to the front, e.g. bytes 1,2,3,4 become
            // 4,1,2,3; raw must hold at least width*height*4 bytes.
            for (int i = 0; i < targetBuffer.length; i += 4) {
                byte b = raw.pixelData[i];
                byte g = raw.pixelData[i + 1];
                byte r = raw.pixelData[i + 2];
                byte a = raw.pixelData[i + 3];

                targetBuffer[i] = a;
                targetBuffer[i + 1] = b;
                targetBuffer[i + 2] = g;
                targetBuffer[i + 3] = r;
            }
        } else {
            // pixelData must not be longer than the target buffer; a shorter array leaves the
            // remaining bytes zero.
            System.arraycopy(raw.pixelData, 0, targetBuffer, 0, raw.pixelData.length);
        }
        return img;
    }

    private static boolean isBGR(final BufferedImage img) {
        return img.getType() == BufferedImage.TYPE_3BYTE_BGR;
    }

    private static BufferedImage toBGRImage(final Image img) {
        BufferedImage bufferedImage;
        // Already 3-byte BGR images are returned as is, without a copy.
        if (img instanceof BufferedImage && isBGR((BufferedImage) img)) {
            bufferedImage = (BufferedImage) img;
        } else {
            bufferedImage = clone(img, BufferedImage.TYPE_3BYTE_BGR);
        }

        return bufferedImage;
    }

    private static BufferedImage toGrayscale(final Image img) {
        BufferedImage bufferedImage;
        if (img instanceof BufferedImage && isGrayscale((BufferedImage) img)) {
            bufferedImage = (BufferedImage) img;
        } else {
            bufferedImage = clone(img, BufferedImage.TYPE_BYTE_GRAY);
        }

        return bufferedImage;
    }

    private static boolean isGrayscale(final BufferedImage img) {
        if (img.getType() == BufferedImage.TYPE_BYTE_GRAY) {
            return true;
        }
        // Custom types count as grayscale only with 8 bits per pixel and a gray color space.
        if (img.getType() == BufferedImage.TYPE_CUSTOM) {
            ColorSpace cs = img.getColorModel().getColorSpace();
            int csType = cs.getType();
            return img.getColorModel().getPixelSize() == 8 && (csType == ColorSpace.CS_GRAY || csType == ColorSpace.TYPE_GRAY);
        }

        return false;
    }

    private static BufferedImage clone(final Image img, final int type) {
        Checks.checkNotNull("img", img);
        BufferedImage targetImg = new BufferedImage(img.getWidth(null), img.getHeight(null), type);
        // Draws at the origin with no transform, so the copy keeps the source size; dispose
        // releases the graphics context.
        Graphics2D graphics = targetImg.createGraphics();
        graphics.drawImage(img, null, null);
        graphics.dispose();

        return targetImg;
    }
}
