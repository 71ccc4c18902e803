package com.bribetra.dot.autocapture;

/**
 * 2D Position of liveness dot
 */
public final class DotPosition {
    /**
     * Both coordinates are stored unscaled, as 0 or 1.
     */
    private int xPosition;
    private int yPosition;

    /**
     * Instantiates a new dot position
     *
     * @param xPosition x position - possibility 0 or 1, other values will throw exception
     * @param yPosition y position - possibility 0 or 1, other values will throw exception
     */
    public DotPosition(int xPosition, int yPosition) {
        if (!(xPosition == 0 || xPosition == 1) || !(yPosition == 0 || yPosition == 1)) {
            throw new IllegalArgumentException("Liveness positions must be only 0 or 1");
        }

        this.xPosition = xPosition;
        this.yPosition = yPosition;
    }

    /**
     * The getters scale to 0 or 100, while toString prints the stored 0 or 1. For example, (1, 0)
     * yields x=100 and y=0.
     */
    public int getXPosition() {
        return xPosition * 100;
    }

    public int getYPosition() {
        return yPosition * 100;
    }

    @Override
    public String toString() {
        return "DotPosition {"
                + "x=" + xPosition
                + ", y=" + yPosition
                + '}';
    }
}
