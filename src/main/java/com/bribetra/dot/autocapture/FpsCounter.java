/*
 * Gives the average frame rate since the first recorded frame: the frame count divided by the
 * seconds from the first to the latest frame. E.g. 20 frames over 2000 ms gives 10 fps; after a
 * single frame the elapsed time is 0, so it returns 0.
 */
package com.bribetra.dot.autocapture;

public final class FpsCounter {
    protected long startMillis = 0;
    protected long elapsedMillis = 0;
    protected int frameCount = 0;

    public void recordFrame() {
        if (startMillis == 0) {
            startMillis = System.currentTimeMillis();
        }
        elapsedMillis = System.currentTimeMillis() - startMillis;
        frameCount++;
    }

    public double getFps() {
        if (frameCount == 0 || elapsedMillis == 0) {
            return 0;
        }

        return frameCount / ((double) elapsedMillis / 1000.0);
    }
}
