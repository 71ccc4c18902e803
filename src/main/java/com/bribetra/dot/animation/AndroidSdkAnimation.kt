/*
 * Wraps a platform AnimatedVectorDrawable as an Animation: a non-null callback is registered once
 * at construction through the compat helper, and start plays the drawable.
 */
package com.bribetra.dot.animation

import android.graphics.drawable.AnimatedVectorDrawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.bribetra.dot.ui.animation.Animation

class AndroidSdkAnimation(
    private val drawable: AnimatedVectorDrawable,
    listener: Animatable2Compat.AnimationCallback?
) : Animation {

    init {
        listener?.let { AnimatedVectorDrawableCompat.registerAnimationCallback(drawable, it) }
    }

    override fun start() {
        drawable.start()
    }
}
