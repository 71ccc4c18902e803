package com.bribetra.dot.core.android.content

import android.content.Context
import android.os.Build
import android.view.Display
import android.view.WindowManager

/**
 * Compat for [Display].
 *
 * Uses [Context.getDisplay] from API level 30, otherwise the default display of the [WindowManager].
 *
 * @return the Display object associated with this context.
 */
@Suppress("DEPRECATION")
fun Context.getDisplayCompat(): Display =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // The !! throws NullPointerException if the context reports no display.
        display!!
    } else {
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    }
