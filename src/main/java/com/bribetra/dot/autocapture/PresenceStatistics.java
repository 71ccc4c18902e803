/*
 * Holds a fixed summary of a face-presence run: frame count, elapsed milliseconds, frames per
 * second and the intervals in which the face was absent. The constructors are private, so
 * instances come only from the static create factories, and toString prints each field on its own
 * line.
 */
package com.bribetra.dot.autocapture;

import java.util.ArrayList;
import java.util.List;

public final class PresenceStatistics {
    final private int frameCount;
    final private long durationMillis;
    final private double fps;
    final private List<PresenceDiscontinuityInterval> intervals;

    /**
     * The intervals list is kept as given, so further additions to the caller's ArrayList would
     * change this summary.
     */
    private PresenceStatistics(int frameCount, long durationMillis, double fps, ArrayList intervals) {
        this.frameCount = frameCount;
        this.durationMillis = durationMillis;
        this.fps = fps;
        this.intervals = intervals;
    }

    public static PresenceStatistics create(int frameCount, long durationMillis, double fps, ArrayList intervals) {
        return new PresenceStatistics(frameCount, durationMillis, fps, intervals);
    }

    @Override
    final public String toString() {
        return "Statistics{\n" +
                "frameCount=" + frameCount + ",\n" +
                "durationMillis=" + durationMillis + ",\n" +
                "fps=" + fps + ",\n" +
                "facePresenceDiscontinuityIntervals=" + intervals + ",\n" +
                '}';
    }

    /**
     * One absence gap: FacePresenceCollector sets frameCount to the frames from the first faceless
     * frame up to the frame where the face returns, durationMillis to the time between those two
     * frames, and critical to the smiling flag of the returning frame.
     */
    final public static class PresenceDiscontinuityInterval {
        final private int frameCount;
        final private long durationMillis;
        final private boolean critical;

        private PresenceDiscontinuityInterval(int frameCount, long durationMillis, boolean critical) {
            this.frameCount = frameCount;
            this.durationMillis = durationMillis;
            this.critical = critical;
        }

        public static PresenceDiscontinuityInterval create(int frameCount, long durationMillis, boolean critical) {
            return new PresenceDiscontinuityInterval(frameCount, durationMillis, critical);
        }

        @Override
        final public String toString() {
            return "FacePresenceDiscontinuityInterval{\n" +
                    "frameCount=" + frameCount + ",\n" +
                    "durationMillis=" + durationMillis + ",\n" +
                    "critical=" + critical + ",\n" +
                    '}';
        }
    }
}
