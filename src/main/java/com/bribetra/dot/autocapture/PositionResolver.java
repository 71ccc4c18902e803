package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.commons.autocapture.DetectionPosition;
import com.bribetra.dot.face.detection.DetectedFace;

/**
 * Determines the sample position.
 */
public interface PositionResolver {
	/**
	 * Returns the position assigned to the detected face.
	 */
	DetectionPosition resolvePosition(DetectedFace face);
}
