/*
 * Wraps an AnimatedVectorDrawableCompat as an Animation; a non-null callback is registered
 * directly on the drawable at construction, and start plays it.
 */
package com.bribetra.dot.animation

import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.bribetra.dot.ui.animation.Animation

class AndroidXAnimation(
    private val drawable: AnimatedVectorDrawableCompat,
    listener: Animatable2Compat.AnimationCallback?
) : Animation {

    init {
        listener?.let { drawable.registerAnimationCallback(it) }
    }

    override fun start() {
        drawable.start()
    }
}
