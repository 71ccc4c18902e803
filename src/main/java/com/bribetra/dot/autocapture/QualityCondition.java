package com.bribetra.dot.autocapture;

/**
 *	A condition the camera sample has to pass to be qualified as viable.
 */
public interface QualityCondition {
	/**
	 * A condition name used for identifying the condition instance.
	 */
	String getName();

	/**
	 * @return Does the frame match the condition?
	 */
	boolean matches(FaceAutoCaptureFrameParameters frame);
}
