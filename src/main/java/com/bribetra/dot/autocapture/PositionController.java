package com.bribetra.dot.autocapture;

/**
 * Receives timestamped face presence and distance flags; getFrame reports the resulting presence
 * statistics.
 */
public interface PositionController {

  void update(long timestamp, boolean hasFace, boolean faceTooFar);

  PresenceStatistics getFrame();

}
