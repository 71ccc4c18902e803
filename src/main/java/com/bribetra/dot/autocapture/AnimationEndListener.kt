package com.bribetra.dot.autocapture

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

// Invokes the owner's onAnimationEnd callback when the animation ends
internal class AnimationEndListener(private val owner: MagnifEyeAnimator) : AnimatorListenerAdapter() {
    /**
     * Calls the owner's callback for every animation end, also one that follows a cancel.
     */
    override fun onAnimationEnd(animation: Animator) {
        owner.onAnimationEnd.invoke()
    }
}
