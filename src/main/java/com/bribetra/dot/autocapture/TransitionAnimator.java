package com.bribetra.dot.autocapture;

/**
 * Moves an indicator between positions. Completion is reported through the listener given to
 * setTransitionFinishedListener.
 */
public interface TransitionAnimator {
	/**
	 * Sets the animation to the start position.
	 */
	void reset();

	/**
	 * Starts the animation.
	 */
	void startTransition(PositionSegment segment);

	/**
	 * Listener notified when a transition finishes
	 */
	interface OnTransitionFinishedListener {
		/**
		 * Callback method invoked when the transition to the target position is finished
		 */
		void onTransitionFinished();
	}

	void setTransitionFinishedListener(OnTransitionFinishedListener onTransitionFinishedListener);
}
