/*
 * Drives the MagnifEye liveness zoom animation and moves the instruction text inside the given
 * fragment's layout. startDelayedAnimation starts the eye and placeholder drawable animations,
 * waits one second, then scales and shifts the camera preview toward the eye. The eye views move
 * at the same time, and the face placeholder grows with them, all over the same 1300 ms.
 * resetLayout undoes those scale and translation changes and puts the instruction back above its
 * default anchor. moveInstructionNearTarget places the instruction just above the target eye
 * placeholder. The animator only reads the fragment's views and must be used while the fragment's
 * view exists.
 */
package com.bribetra.dot.autocapture

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bribetra.dot.face.commons.R
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessFragment
import com.bribetra.dot.ui.animation.AnimationFactory
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MagnifEyeAnimator(
    private val magnifEyeLivenessFragment: MagnifEyeLivenessFragment,
    private val instructionAnchorView: View,
    private val targetEyePlaceholderAnchorView: View,
    internal val onAnimationEnd: () -> Unit
) {
  /**
   * Loaded on first access; that access also sets the drawable on the eye image view, so the view
   * and the animation share one drawable instance. The !! throws if the resource cannot be loaded.
   */
  private val zoomEyeAnimation by lazy {
    val zoomEyeDrawable =
        ContextCompat.getDrawable(
            magnifEyeLivenessFragment.requireContext(), R.drawable.animation_zoom_eye)!!
    magnifEyeLivenessFragment.eyePlaceholder.eyeImageView.setImageDrawable(zoomEyeDrawable)
    AnimationFactory.create(zoomEyeDrawable)
  }
  /**
   * Same lazy pattern as zoomEyeAnimation, for the placeholder image view and its own drawable.
   */
  private val zoomPlaceholderAnimation by lazy {
    val zoomPlaceholderDrawable =
        ContextCompat.getDrawable(
            magnifEyeLivenessFragment.requireContext(), R.drawable.animation_zoom_eye_placeholder)!!
    magnifEyeLivenessFragment.eyePlaceholder.eyePlaceholderImageView.setImageDrawable(
        zoomPlaceholderDrawable)
    AnimationFactory.create(zoomPlaceholderDrawable)
  }

  fun startDelayedAnimation() {
    // Runs in the view lifecycle scope, so the pending delay and the zoom are cancelled if the
    // fragment's view is destroyed first.
    magnifEyeLivenessFragment.viewLifecycleOwner.lifecycleScope.launch {
      playZoomAnimation()
      delay(1000L)
      animateZoomTowardEye()
    }
  }

  /**
   * Makes both eye views visible before starting them; the first call here also creates the lazy
   * animations and sets their drawables.
   */
  private fun playZoomAnimation() {
    magnifEyeLivenessFragment.eyePlaceholder.eyeImageView.visibility = View.VISIBLE
    zoomEyeAnimation.start()
    magnifEyeLivenessFragment.eyePlaceholder.eyePlaceholderImageView.visibility = View.VISIBLE
    zoomPlaceholderAnimation.start()
  }

  private fun animateZoomTowardEye() {
    val initialZoomAndTransformScale = 1.5f

    val faceRadiusToCenterOfEyesRatio = 0.115f
    val face3FacePlaceholderPosition = 0.035f
    val face3FacePlaceholderRadius = 0.76f
    val facePlaceholderScale = 2.6399999f

    // The shorter side of the preview is the base for all offsets. Example: a 1000×1500 preview
    // gives 1000, a radius of 760, an eye shift of 87.4 px in X and 26.6 px in Y.
    val previewViewSize =
        min(
            magnifEyeLivenessFragment.previewView.width,
            magnifEyeLivenessFragment.previewView.height)
    val defaultEyesRadius = previewViewSize * face3FacePlaceholderRadius
    val eyeXCompensation = faceRadiusToCenterOfEyesRatio * defaultEyesRadius
    val eyeYCompensation = face3FacePlaceholderPosition * defaultEyesRadius
    val durationMs = 1300L

    val animatorSet =
        AnimatorSet().apply {
          // The preview is scaled by 1.5 and shifted by the eye offset times 1.5 (131.1 and 39.9
          // px in the example), while the eye views move by the unscaled offset, so they stay over
          // the same spot in the enlarged image.
          playTogether(
              ObjectAnimator.ofFloat(
                  magnifEyeLivenessFragment.previewView,
                  View.SCALE_X,
                  1f,
                  initialZoomAndTransformScale,
              ),
              ObjectAnimator.ofFloat(
                  magnifEyeLivenessFragment.previewView,
                  View.SCALE_Y,
                  1f,
                  initialZoomAndTransformScale,
              ),
              ObjectAnimator.ofFloat(
                  magnifEyeLivenessFragment.previewView,
                  View.TRANSLATION_X,
                  0f,
                  eyeXCompensation * initialZoomAndTransformScale,
              ),
              ObjectAnimator.ofFloat(
                  magnifEyeLivenessFragment.previewView,
                  View.TRANSLATION_Y,
                  0f,
                  eyeYCompensation * initialZoomAndTransformScale,
              ),
              ObjectAnimator.ofFloat(
                  magnifEyeLivenessFragment.eyePlaceholder.eyeImageView,
                  View.TRANSLATION_X,
                  0f,
                  eyeXCompensation),
              ObjectAnimator.ofFloat(
                  magnifEyeLivenessFragment.eyePlaceholder.eyeImageView,
                  View.TRANSLATION_Y,
                  0f,
                  eyeYCompensation),
              ObjectAnimator.ofFloat(
                  magnifEyeLivenessFragment.eyePlaceholder.eyePlaceholderImageView,
                  View.TRANSLATION_X,
                  0f,
                  eyeXCompensation),
              ObjectAnimator.ofFloat(
                  magnifEyeLivenessFragment.eyePlaceholder.eyePlaceholderImageView,
                  View.TRANSLATION_Y,
                  0f,
                  eyeYCompensation),
          )
          duration = durationMs
          // The end listener receives this animator, which holds the onAnimationEnd callback. It
          // is attached only to this set, not to the face placeholder animation.
          addListener(AnimationEndListener(this@MagnifEyeAnimator))
        }

    animatorSet.start()

    // Started right after the set, with the same duration. The offsets are multiplied by the
    // placeholder scale, for example 87.4 × 2.64 ≈ 230.7 px in X.
    magnifEyeLivenessFragment.facePlaceholder
        .placeholderView
        .animate(
            facePlaceholderScale,
            eyeXCompensation * facePlaceholderScale,
            eyeYCompensation * facePlaceholderScale,
            durationMs)
  }

  /**
   * Restores what animateZoomTowardEye and moveInstructionNearTarget changed. Use it before
   * starting the zoom again so it does not begin from a shifted view.
   */
  fun resetLayout() {
    // Reset previews view scaling and translation
    magnifEyeLivenessFragment.previewView.scaleX = 1f
    magnifEyeLivenessFragment.previewView.scaleY = 1f
    magnifEyeLivenessFragment.previewView.translationX = 0f
    magnifEyeLivenessFragment.previewView.translationY = 0f

    // Reset eyes position
    magnifEyeLivenessFragment.eyePlaceholder.eyeImageView.translationX = 0f
    magnifEyeLivenessFragment.eyePlaceholder.eyeImageView.translationY = 0f
    magnifEyeLivenessFragment.eyePlaceholder.eyePlaceholderImageView.translationX = 0f
    magnifEyeLivenessFragment.eyePlaceholder.eyePlaceholderImageView.translationY = 0f

    // Reset face placeholder animation
    magnifEyeLivenessFragment.facePlaceholder.placeholderView.reset()

    // Reset instruction position
    val instructionId = instructionAnchorView.id
    val constraintSet = ConstraintSet()
    // Cloning the current constraints first means only the instruction's bottom link changes; all
    // other constraints in the content view stay as they are.
    constraintSet.clone(magnifEyeLivenessFragment.contentView)
    constraintSet.connect(
        magnifEyeLivenessFragment.instruction.instructionView.id,
        ConstraintSet.BOTTOM,
        instructionId,
        ConstraintSet.TOP,
    )
    constraintSet.applyTo(magnifEyeLivenessFragment.contentView)

    // 32 dp converted with the system display density, for example 64 px at density 2.0.
    val marginPx = (32 * Resources.getSystem().displayMetrics.density).toInt()

    val layoutParams =
        magnifEyeLivenessFragment.instruction.instructionView.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(
        layoutParams.leftMargin,
        layoutParams.topMargin,
        layoutParams.rightMargin,
        marginPx,
    )
  }

  fun moveInstructionNearTarget() {
    val targetId = targetEyePlaceholderAnchorView.id
    val constraintSet = ConstraintSet()
    constraintSet.clone(magnifEyeLivenessFragment.contentView)
    constraintSet.connect(
        magnifEyeLivenessFragment.instruction.instructionView.id,
        ConstraintSet.BOTTOM,
        targetId,
        ConstraintSet.TOP,
    )
    constraintSet.applyTo(magnifEyeLivenessFragment.contentView)

    // A tighter 8 dp gap, for example 16 px at density 2.0, because the instruction now sits
    // directly above the eye target.
    val marginPx = (8 * Resources.getSystem().displayMetrics.density).toInt()

    val layoutParams =
        magnifEyeLivenessFragment.instruction.instructionView.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(
        layoutParams.leftMargin,
        layoutParams.topMargin,
        layoutParams.rightMargin,
        marginPx,
    )
  }
}
