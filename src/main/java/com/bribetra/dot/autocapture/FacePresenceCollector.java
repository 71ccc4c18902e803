package com.bribetra.dot.autocapture;

import java.util.ArrayList;

/**
 * Collects face presence discontinuity intervals and produces out face presence statistics.
 */
public final class FacePresenceCollector implements PresenceStatisticsRecorder {
    /**
     * This same list object is handed to PresenceStatistics, so later updates show in earlier
     * results.
     */
    final private ArrayList intervals = new ArrayList();
    private int frameCount = 0;
    private Long startTimestamp = null;
    private Long endTimestamp = null;
    private Integer absenceStartFrame = null;
    private Long absenceStartTime = null;

    @Override
    final public void update(long timestamp, boolean facePresent, boolean smiling) {
        // Frames are counted from 1 at the first update.
        frameCount++;
        if (startTimestamp == null) {
            startTimestamp = timestamp;
        }
        endTimestamp = timestamp;
        // Tracking discontinuity interval started
        if (absenceStartFrame == null && !facePresent) {
            // An interval opens on the first frame where no face is present.
            absenceStartFrame = frameCount;
            absenceStartTime = timestamp;
        }
        // Tracking discontinuity interval ended
        else if (absenceStartFrame != null && facePresent) {
            // The closing frame is not counted. An interval opened at frame 3 and closed at frame
            // 7 covers 4 frames.
            int intervalFrames = frameCount - absenceStartFrame;
            long durationMillis = timestamp - absenceStartTime;
            PresenceStatistics.PresenceDiscontinuityInterval interval =
                    PresenceStatistics.PresenceDiscontinuityInterval.create(intervalFrames, durationMillis, smiling);
            intervals.add(interval);
            absenceStartFrame = null;
            absenceStartTime = null;
        }

    }

    @Override
    final public PresenceStatistics getStatistics() {
        long durationMillis = endTimestamp - startTimestamp;
        // FPS is taken over the wall-clock span from the first update to the last; 0 until time has passed.
        double fps = durationMillis > 0 ? frameCount / (durationMillis / 1000.0) : 0;
        return PresenceStatistics.create(frameCount, durationMillis, fps, intervals);
    }
}
