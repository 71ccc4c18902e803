/*
 * Tracks whether more than 350 ms have passed since start was called; reset clears it so the check
 * reports false until the next start.
 */
package com.bribetra.dot.autocapture;

public final class DebounceTimer {
    private long startTime;
    private boolean started;
    private final long timeoutMs;

    public DebounceTimer() {
        timeoutMs = 350;
    }

    public final boolean isDebounceElapsed() {
        if (!started) {
            return false;
        }

        // The comparison is strict: exactly 350 ms after start still gives false, and 351 ms gives
        // true.
        return System.currentTimeMillis() - startTime > timeoutMs;
    }

    public final void start() {
        startTime = System.currentTimeMillis();
        started = true;
    }

    public final void reset() {
        startTime = 0;
        started = false;
    }
}
