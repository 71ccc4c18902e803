package com.bribetra.dot.autocapture;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

import com.bribetra.dot.face.ui.DrawableHolder;

/**
 * Draws two copies of the indicator and cross-fades between them. The two holders swap roles after
 * each finished transition. They exist only after setDrawableResource has been called.
 */
public final class FaceOverlayView extends BaseOverlayView {
	/**
	 * DrawableHolder object currently displayed
	 */
	private DrawableHolder currentHolder;
	/**
	 * DrawableHolder object to display next.
	 */
	private DrawableHolder nextHolder;
	/**
	 * Currently running animation
	 */
	private AnimatorSet animatorSet;

	/**
	 * Redraws the view on each animation update
	 */
	private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator valueAnimator) {
			invalidate();
		}
	};

	/**
	 * Swaps the holders and notifies the listener when the transition ends
	 */
	private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animation) {
		}

		// Runs only for a transition that completes. Cancelled sets have their listeners removed
		// first, so they neither swap the holders nor notify.
		@Override
		public void onAnimationEnd(Animator animation) {
			// swap current and next object
			final DrawableHolder tmp = currentHolder;
			currentHolder = nextHolder;
			nextHolder = tmp;

			if (getTransitionListener() != null) {
				getTransitionListener().onTransitionFinished();
			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	};

	@Override
	public void resetToCenter() {
		if (animatorSet != null) {
			// Listeners are removed before cancel, because cancel also ends the animation.
			// Otherwise it would swap the holders and notify the listener.
			animatorSet.removeAllListeners();
			animatorSet.cancel();
			animatorSet = null;
		}

		final Point centerPoint = toViewPoint(new PointF(0.5f, 0.5f));
		currentHolder.setX(centerPoint.x);
		currentHolder.setY(centerPoint.y);
		currentHolder.setAlpha(255);

		nextHolder.setAlpha(0);
		invalidate();
	}

	@Override
	public void animateTo(PositionSegment segment) {
		// cancel previous animation
		if (animatorSet != null) {
			// Same order as in resetToCenter: drop the listeners first so the cancelled set does not swap
			// the holders.
			animatorSet.removeAllListeners();
			animatorSet.cancel();
			animatorSet = null;
		}

		final Point nextPosition = toViewPoint(segment.getCorner().getPoint());

		nextHolder.setX(nextPosition.x);
		nextHolder.setY(nextPosition.y);

		final ObjectAnimator hideAnimation = ObjectAnimator.ofInt(currentHolder, "alpha", 0);
		final ObjectAnimator showAnimation = ObjectAnimator.ofInt(nextHolder, "alpha", 255);
		// Both animators share one set and one duration, so redrawing on one of them is enough.
		showAnimation.addUpdateListener(updateListener);

		animatorSet = new AnimatorSet();
		animatorSet.playTogether(hideAnimation, showAnimation);
		animatorSet.setDuration(segment.getDuration());
		animatorSet.addListener(animatorListener);
		animatorSet.start();
	}

	@Override
	public void setDrawableResource(int resId) {
		super.setDrawableResource(resId);
		// Both holders are recreated on every drawable change and start fully transparent.
		currentHolder = createHolder();
		nextHolder = createHolder();
	}

	public FaceOverlayView(Context context) {
		super(context);
	}

	/**
	 * Creates new DrawableHolder object from configured drawable properties
	 *
	 * @return Newly created DrawableHolder object.
	 */
	private DrawableHolder createHolder() {
		Drawable drawable;

		if (getDrawable() instanceof ShapeDrawable) {
			// copy the shape and its paint color into a new ShapeDrawable
			ShapeDrawable source = (ShapeDrawable) getDrawable();
			ShapeDrawable target = new ShapeDrawable(source.getShape());
			target.getPaint().setColor(source.getPaint().getColor());
			// Copies start invisible; reset or a transition sets their alpha.
			target.setAlpha(0);
			drawable = target;
		} else {
			// other drawables are copied from their constant state and mutated
			drawable = getDrawable().getConstantState().newDrawable().mutate();
			drawable.setBounds(0, 0, getDrawable().getIntrinsicWidth(),
					getDrawable().getIntrinsicHeight());
			drawable.setAlpha(0);
		}

		return DrawableHolder.of(drawable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (currentHolder != null) {
			canvas.translate(currentHolder.getX(), currentHolder.getY());
			currentHolder.getDrawable().draw(canvas);
			// Translating back restores the origin, so the next holder is placed from the canvas
			// origin.
			canvas.translate(-currentHolder.getX(), -currentHolder.getY());
		}

		if (nextHolder != null) {
			canvas.translate(nextHolder.getX(), nextHolder.getY());
			nextHolder.getDrawable().draw(canvas);
			canvas.translate(-nextHolder.getX(), -nextHolder.getY());
		}
	}
}
