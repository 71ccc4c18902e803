package com.bribetra.dot.face.ui;

import android.graphics.drawable.Drawable;

/**
 * A drawable with the position it is drawn at; its x, y and alpha getters and setters are public so
 * that ObjectAnimator can drive them.
 */
public final class DrawableHolder {
    private final Drawable drawable;
    private int x;
    private int y;

    private DrawableHolder(Drawable drawable) {
        this.drawable = drawable;
    }

    public static DrawableHolder of(Drawable drawable) {
        return new DrawableHolder(drawable);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getAlpha() {
        return drawable.getAlpha();
    }

    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }
}
