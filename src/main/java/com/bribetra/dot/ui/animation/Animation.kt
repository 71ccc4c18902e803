/*
 * Declares an animation with a single operation, start.
 */
package com.bribetra.dot.ui.animation

interface Animation {
    fun start()
}
