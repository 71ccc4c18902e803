/*
 * Wraps a camera frame's raw bytes with its format, rotation and transform settings, and passes
 * the settings' size, region, scale and mode through getters. It derives two values of its own:
 * the rotation-adjusted image size and a fraction that maps the longest original side to 1280.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.commons.geom.Fraction;
import com.bribetra.dot.core.geometry.RectangleInt;
import com.bribetra.dot.image.ImageSize;

import java.io.Serializable;

public final class ImageFrame implements Serializable {
    final private byte[] data;
    final private ImageFrameFormat format;
    final private int rotation;
    final private TransformConfig metadata;
    final private Fraction scale;

    final public ImageSize getImageSize() {
        ImageSize size = metadata.size;
        int rotation = this.rotation;

        int w;
        int h;
        // Quarter turns swap the axes, so a 640x480 frame at rotation 90 reports 480x640; 0, 180
        // and any other value keep the original orientation.
        if (rotation == 90 || rotation == 270) {
            w = size.getHeight();
            h = size.getWidth();
        } else {
            w = size.getWidth();
            h = size.getHeight();
        }

        return ImageSize.of(w, h);
    }


    public ImageFrame(byte[] data, TransformConfig metadata, int rotation, ImageFrameFormat format) {
        this.data = data;
        this.metadata = metadata;
        this.rotation = rotation;
        this.format = format;
        // The longer original side becomes the denominator: a 1920x1080 frame gives 1280/1920 and
        // a 640x480 frame gives 1280/640.
        this.scale = new Fraction(1280, (Math.max(metadata.size.getWidth(), metadata.size.getHeight())));
    }

    final public float getTransformScale() {
        return metadata.scale;
    }

    final public ScaleType getScaleType() {
        return metadata.mode;
    }

    final public byte[] getData() {
        return data;
    }

    final public ImageFrameFormat getFormat() {
        return format;
    }

    final public ImageSize getOriginalImageSize() {
        return metadata.size;
    }

    final public RectangleInt getRectangle() {
        return metadata.region;
    }

    final public int getRotation() {
        return rotation;
    }

    final public Fraction getScale() {
        return scale;
    }
}
