package com.bribetra.dot.autocapture

/**
 *	A condition the camera sample has to pass to be qualified as viable.
 */
interface QualityCondition {
	/**
	 * A condition name used for identifying the condition instance.
	 */
	val name: String

	/**
	 * @return Does the frame match the condition?
	 */
	fun matches(frame: FaceAutoCaptureFrameParameters): Boolean
}
