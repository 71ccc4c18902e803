/*
 * Static helpers that turn a face position into a score from 0 to 1 by linear scaling, clamped at
 * both ends.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.commons.geom.Point;
import com.bribetra.dot.image.ImageSize;

public final class PositionScores {

    public static double calculateCentering(final double centerX, final double centerY) {
        // scale score to suitable range
        final double scaledX = scale(centerX, 0.2, 0.8);
        final double scaledY = scale(centerY, 0.1, 0.9);

        return (scaledX + scaledY) / 2.0;
    }

    public static double distanceFromCenter(final Point faceCenter, final ImageSize frameSize) {
        final Point imageCenterPoint = new Point(frameSize.getWidth() / 2, frameSize.getHeight() / 2);
        // The pixel distance, truncated to an int, is divided by half the frame width; e.g. width
        // 1280 with distance 320 gives 0.5.
        final int distance = (int) faceCenter.getDistanceTo(imageCenterPoint);

        return scale(distance, 0, frameSize.getWidth() / 2);
    }

    /**
     * Any faceY up to half the height scores 1; e.g. height 1000 with faceY 750 gives 0.75, and
     * faceY 1000 gives 0.5.
     */
    public static double calculateVerticalScore(final int faceY, final int frameHeight) {
        // distance from the bottom edge, scaled over [-height / 2, height / 2]
        return scale(frameHeight - faceY, frameHeight / 2.0 * -1.0, frameHeight / 2.0);
    }

    private static double scale(double value, double inMin, double inMax) {
        return scale(value, inMin, inMax, 0.0, 1.0);
    }

    /**
     * outMin and outMax clamp the result; a null bound skips clamping on that side.
     */
    private static double scale(double value, double inMin, double inMax, Double outMin, Double outMax) {
        double scaled = ((value - inMin) / (inMax - inMin));

        if (outMin != null && scaled < outMin) {
            scaled = outMin;
        } else if (outMax != null && scaled > outMax) {
            scaled = outMax;
        }

        return scaled;
    }
}
