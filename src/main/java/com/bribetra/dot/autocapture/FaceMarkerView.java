package com.bribetra.dot.autocapture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.bribetra.dot.face.ui.DrawableHolder;

public final class FaceMarkerView extends BaseOverlayView {
  private DrawableHolder holder;

  /**
   * Centres the marker at normalized (0.5, 0.5) and restores full opacity; holder must already be
   * set by setDrawableResource.
   */
  @Override
  public final void resetToCenter() {
    DrawableHolder markerHolder = holder;
    PointF center = new PointF(0.5F, 0.5F);
    Point point = toViewPoint(center);
    int pointX = point.x;
    markerHolder.setX(pointX);
    int pointY = point.y;
    markerHolder.setY(pointY);
    holder.setAlpha(0xff);

    invalidate();
  }

  @Override
  public final void animateTo(PositionSegment targetSegment) {
    Point point = toViewPoint(targetSegment.getCorner().getPoint());
    DrawableHolder markerHolder = holder;
    markerHolder.setX(point.x);
    markerHolder.setY(point.y);

    invalidate();
    // The marker moves at once; the listener is looked up when the delay ends, so one cleared
    // meanwhile is not called.
    postDelayed(() -> {
      if (getTransitionListener() != null) {
        getTransitionListener().onTransitionFinished();
      }
    }, targetSegment.getDuration());
  }

  @Override
  public final void setDrawableResource(int resId) {
    super.setDrawableResource(resId);
    // Bounds must be set before wrapping, since the holder draws at the intrinsic size; a new
    // holder replaces the previous one and its position.
    getDrawable().setBounds(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
    holder = DrawableHolder.of(getDrawable());
  }

  public FaceMarkerView(Context context) {
    super(context);
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    DrawableHolder dh = holder;
    if (dh != null) {
      // Translate to the marker, draw at the origin, then translate back so later drawing is not
      // shifted; nothing is drawn before setDrawableResource.
      canvas.translate(dh.getX(), holder.getY());
      holder.getDrawable().draw(canvas);
      canvas.translate(-holder.getX(), -holder.getY());
    }
  }
}
