package com.bribetra.dot.autocapture;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * A view that draws the eye gaze object and moves it between the screen corners. Subclasses set
 * up their holders in setDrawableResource, put the object in the centre in resetToCenter and move
 * it in animateTo, reporting the end to getTransitionListener().
 */
public abstract class BaseOverlayView extends View implements TransitionAnimator {

    private Drawable drawable;
    private OnTransitionFinishedListener transitionListener;

    public BaseOverlayView(Context context) {
        super(context);
    }

    public void setObjectDrawable(@DrawableRes int resId) {
        setDrawableResource(resId);
    }

    public void setDrawableResource(@DrawableRes int resId) {
        drawable = ContextCompat.getDrawable(getContext(), resId);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public abstract void resetToCenter();

    public abstract void animateTo(PositionSegment segment);

    @Override
    public void reset() {
        resetToCenter();
    }

    @Override
    public void startTransition(PositionSegment segment) {
        animateTo(segment);
    }

    @Override
    public void setTransitionFinishedListener(OnTransitionFinishedListener listener) {
        transitionListener = listener;
    }

    public OnTransitionFinishedListener getTransitionListener() {
        return transitionListener;
    }

    /**
     * The object's top left corner in view pixels for a normalized position, so that (0, 0) puts
     * the object in the top left corner and (1, 1) in the bottom right one.
     */
    protected Point toViewPoint(PointF position) {
        return new Point((int) (position.x * (getWidth() - drawable.getIntrinsicWidth())),
                (int) (position.y * (getHeight() - drawable.getIntrinsicHeight())));
    }
}
