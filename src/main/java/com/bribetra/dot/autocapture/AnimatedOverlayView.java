/*
 * Draws one drawable at a position in the view and moves it there with an animation.
 * setDrawableResource must run before resetToCenter or animateTo, because both use the
 * drawableHolder it creates. Each move cancels the running AnimatorSet and animates the holder's x
 * and y together. Every update of the y animator triggers a redraw, and onDraw translates the
 * canvas to the holder's position to paint it. When a move ends, the transition listener, if one
 * is set, is told it finished.
 */
package com.bribetra.dot.autocapture;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.bribetra.dot.face.ui.DrawableHolder;

public final class AnimatedOverlayView extends BaseOverlayView {

    private DrawableHolder drawableHolder;
    /**
     * At most one set is kept; each move or reset clears it before starting over.
     */
    private AnimatorSet animatorSet;
    /**
     * Attached only to the y animator, since x and y share start and duration, so one invalidate
     * per frame redraws both.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            invalidate();
        }
    };

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (getTransitionListener() != null) {
                getTransitionListener().onTransitionFinished();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    @Override
    public void resetToCenter() {
        if (animatorSet != null) {
            // Listeners are removed before cancel because a cancelled animator also reports
            // onAnimationEnd, which would otherwise signal onTransitionFinished for a move that
            // never completed.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }

        // The normalized point (0.5, 0.5) is the middle of the view; alpha 255 is fully opaque.
        Point point = toViewPoint(new PointF(0.5f, 0.5f));
        drawableHolder.setX(point.x);
        drawableHolder.setY(point.y);
        drawableHolder.setAlpha(255);
        invalidate();
    }

    @Override
    public void animateTo(PositionSegment position) {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }

        Point point = toViewPoint(position.getCorner().getPoint());
        // With one value, ofInt starts from the holder's current x, so a move that interrupts
        // another continues from where the cancelled one stopped.
        ObjectAnimator animateX = ObjectAnimator.ofInt(drawableHolder, "x", point.x);
        ObjectAnimator animateY = ObjectAnimator.ofInt(drawableHolder, "y", point.y);
        animateY.addUpdateListener(updateListener);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animateX, animateY);
        animatorSet.setDuration(position.getDuration());

        animatorSet.addListener(animatorListener);
        animatorSet.start();
    }

    public AnimatedOverlayView(Context context) {
        super(context);
    }

    @Override
    public void setDrawableResource(int resId) {
        super.setDrawableResource(resId);

        // Bounds sit at the origin with the intrinsic size, so onDraw places the drawable by
        // translating the canvas instead of changing bounds.
        getDrawable().setBounds(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        drawableHolder = DrawableHolder.of(getDrawable());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawableHolder != null) {
            canvas.translate(drawableHolder.getX(), drawableHolder.getY());
            drawableHolder.getDrawable().draw(canvas);
            // The translation is undone so later drawing on the same canvas is not offset.
            canvas.translate(-drawableHolder.getX(), -drawableHolder.getY());
        }
    }
}
