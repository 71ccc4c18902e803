/*
 * Picks an animation wrapper by the drawable's runtime class. A platform AnimatedVectorDrawable
 * goes to AndroidSdkAnimation and an AndroidX compat drawable goes to AndroidXAnimation, each with
 * the same optional callback. Any other drawable raises IllegalArgumentException.
 */
package com.bribetra.dot.ui.animation

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.bribetra.dot.animation.AndroidSdkAnimation
import com.bribetra.dot.animation.AndroidXAnimation

object AnimationFactory {
    private fun createAndroidSdkAnimation(drawable: Drawable, listener: Animatable2Compat.AnimationCallback?): AndroidSdkAnimation {
        return AndroidSdkAnimation(
            drawable as AnimatedVectorDrawable,
            listener
        )
    }

    private fun createAndroidXAnimation(drawable: Drawable, listener: Animatable2Compat.AnimationCallback?): AndroidXAnimation {
        return AndroidXAnimation(
            drawable as AnimatedVectorDrawableCompat,
            listener
        )
    }

    /**
     * The listener defaults to null, so callers may omit it, and it is handed to the chosen
     * wrapper unchanged.
     */
    fun create(drawable: Drawable, listener: Animatable2Compat.AnimationCallback? = null): Animation {
        // The type checks run before either private helper is called, so the casts inside the
        // helpers cannot fail on this path.
        return when {
            drawable is AnimatedVectorDrawable -> createAndroidSdkAnimation(drawable, listener)
            drawable is AnimatedVectorDrawableCompat -> createAndroidXAnimation(drawable, listener)
            else -> throw IllegalArgumentException("Unsupported Drawable subclass: ${drawable.javaClass}")
        }
    }
}
