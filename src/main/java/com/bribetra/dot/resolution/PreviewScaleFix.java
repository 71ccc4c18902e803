package com.bribetra.dot.resolution;

import android.os.Build;
import android.view.Surface;

import androidx.camera.view.PreviewView;

import java.util.Locale;

public final class PreviewScaleFix {
    /**
     * Applies only on two matched device codenames, the first only from API 26; shrinks preview to
     * 75% horizontally in rotations 90 and 270, vertically otherwise.
     */
    public static void applyDeviceScale(PreviewView previewView, int rotation)
    {
        boolean isOn5xelte = Build.DEVICE.toUpperCase(Locale.ENGLISH).equals("ON5XELTE") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        boolean isA3y17lte = Build.DEVICE.toUpperCase(Locale.ENGLISH).equals("A3Y17LTE");
        if (!isOn5xelte && !isA3y17lte)
        {
            return;
        }
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            previewView.setScaleX(0.75f);
        } else {
            previewView.setScaleY(0.75f);
        }
    }
}
