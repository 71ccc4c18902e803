package com.bribetra.dot.core.geometry

object RectangleDoubleFactory {

    /**
     * The source rectangle normalized to the base rectangle; both are given in the same normalized
     * space. Example: source 0.0..1.0 on base 0.25..0.75 gives -0.5..1.5.
     */
    @JvmStatic
    fun createNormalizedToNewBaseRectangle(source: RectangleDouble, base: RectangleDouble) = RectangleDouble.of(
        (source.left - base.left) / base.calculateWidth(),
        (source.top - base.top) / base.calculateHeight(),
        (source.right - base.left) / base.calculateWidth(),
        (source.bottom - base.top) / base.calculateHeight()
    )
}
