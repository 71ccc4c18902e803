package com.bribetra.dot.autocapture;

/**
 * Receives timestamped face presence and smile phase flags; getStatistics reports the resulting presence
 * statistics.
 */
public interface PresenceStatisticsRecorder {

  void update(long timestamp, boolean facePresent, boolean smiling);

  PresenceStatistics getStatistics();

}
