/*
 * Forwards info, warning and error messages to android.util.Log under the caller's tag.
 */
package com.bribetra.dot.core

import android.util.Log

object Logger {

    @JvmStatic
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    /**
     * JvmOverloads adds a two-argument form for Java callers that passes a null throwable.
     */
    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
