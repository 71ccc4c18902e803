/*
 * A smile-liveness phase turns each camera sample into a ProcessingResult.
 */
package com.bribetra.dot.autocapture;

public interface SmileLivenessState {

	/**
	 * Implementations may switch the context's state; the finished state always throws.
	 */
	ProcessingResult transform(Sample sample);
}
