// Stand-in for the native face engine's YUV converter (com.bribetra.iface, not served): NV21 to BGR,
// full-range BT.601 (JFIF), turned clockwise by the given degrees (0, 90, 180, 270) to stand upright.
package com.bribetra.iface;

import com.bribetra.commons.img.RawBGRImage;

public final class ConvertorYUV {
    private static final ConvertorYUV INSTANCE = new ConvertorYUV();

    private ConvertorYUV() {
    }

    public static ConvertorYUV getInstance() {
        return INSTANCE;
    }

    /**
     * @param mirror mirrors the upright result left to right (every caller passes false)
     */
    public RawBGRImage toBgrNV21(byte[] nv21, int width, int height, int rotationDegrees, boolean mirror) {
        boolean quarterTurn = rotationDegrees == 90 || rotationDegrees == 270;
        int outWidth = quarterTurn ? height : width;
        int outHeight = quarterTurn ? width : height;
        byte[] bgr = new byte[outWidth * outHeight * 3];
        for (int oy = 0; oy < outHeight; oy++) {
            for (int ox = 0; ox < outWidth; ox++) {
                int x = mirror ? outWidth - 1 - ox : ox;
                int sx;
                int sy;
                switch (rotationDegrees) {
                    case 90: sx = oy; sy = height - 1 - x; break;
                    case 180: sx = width - 1 - x; sy = height - 1 - oy; break;
                    case 270: sx = width - 1 - oy; sy = x; break;
                    default: sx = x; sy = oy;
                }
                int chroma = width * height + (sy / 2) * width + (sx / 2) * 2;
                double luma = nv21[sy * width + sx] & 0xff;
                double v = (nv21[chroma] & 0xff) - 128;
                double u = (nv21[chroma + 1] & 0xff) - 128;
                int out = (oy * outWidth + ox) * 3;
                bgr[out] = clamp(luma + 1.772 * u);
                bgr[out + 1] = clamp(luma - 0.344136 * u - 0.714136 * v);
                bgr[out + 2] = clamp(luma + 1.402 * v);
            }
        }
        return new RawBGRImage(outWidth, outHeight, bgr);
    }

    private static byte clamp(double value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}
