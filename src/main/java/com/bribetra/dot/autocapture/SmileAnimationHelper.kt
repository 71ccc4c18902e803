/*
 * Builds a hidden square ImageView holding the smile animation drawable, sized as a fraction of
 * the content view's width. On request it shows the view, starts the animation, and fades the view
 * out 2600 ms later. Adding imageView to a layout is left to the caller.
 */
package com.bribetra.dot.autocapture

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bribetra.dot.face.R
import com.bribetra.dot.face.liveness.smile.SmileLivenessFragment
import com.bribetra.dot.ui.animation.Animation
import com.bribetra.dot.ui.animation.AnimationFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class SmileAnimationHelper(
    private val smileLivenessFragment: SmileLivenessFragment,
    contentView: ConstraintLayout,
    size: Double
) {

    val imageView: ImageView
    private val animation: Animation

    init {
        // Example: size 0.4 and a content width of 1080 px give 432 px for both sides; a width of
        // 0, as before layout, yields a zero-size view.
        val width = (size * contentView.width).roundToInt()
        val layoutParams = ConstraintLayout.LayoutParams(width, width)

        imageView = ImageView(smileLivenessFragment.requireContext()).also {
            it.id = View.generateViewId()
            it.layoutParams = layoutParams
            it.visibility = View.GONE
        }
        val drawable = ContextCompat.getDrawable(smileLivenessFragment.requireContext(), R.drawable.animation_smile)!!
        imageView.setImageDrawable(drawable)
        animation = AnimationFactory.create(drawable)
    }

    fun playAnimationSequence() {
        smileLivenessFragment.viewLifecycleOwner.lifecycleScope.launch {
            showImage()
            delay(2600)
            hideImage()
        }
    }

    private fun showImage() {
        imageView.visibility = View.VISIBLE
        imageView.alpha = 1f
        animation.start()
    }

    private fun hideImage() {
        imageView.animate().alpha(0f).start()
    }
}
