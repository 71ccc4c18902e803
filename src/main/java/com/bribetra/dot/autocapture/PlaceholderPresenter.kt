/*
 * Holds a placeholder view, exposes it, and passes a diameter expressed as a ratio of view width
 * to its setup.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.commons.ui.PlaceholderView

class PlaceholderPresenter(
    private val placeholderView: PlaceholderView
) {
    fun getView() = placeholderView

    fun setPlaceholderDiameter(viewWidthRatio: Double) {
        placeholderView.setup(viewWidthRatio)
    }
}
