/*
 * Converts a rectangle given as fractions of an image into integer pixel values for the OCR
 * connector's Rectangle, or builds one from just an image's size.
 */
package com.bribetra.dot.image.geometry

import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.image.ImageSize
import com.bribetra.sam.ocr.connector.dto.Rectangle
import kotlin.math.roundToInt

object RectangleFactory {

    /**
     * Passes left and top scaled to pixels, then width and height as the scaled spans; for
     * example, left 0.25 and right 0.75 on a 640-wide image give 160 and 320. roundToInt rounds
     * ties up and throws on NaN.
     */
    fun create(
        normalizedRectangle: RectangleDouble,
        imageSize: ImageSize
    ): Rectangle = Rectangle.of(
        (normalizedRectangle.left * imageSize.width).roundToInt(),
        (normalizedRectangle.top * imageSize.height).roundToInt(),
        ((normalizedRectangle.right - normalizedRectangle.left) * imageSize.width).roundToInt(),
        ((normalizedRectangle.bottom - normalizedRectangle.top) * imageSize.height).roundToInt(),
    )

    fun create(
        sourceImageSize: ImageSize
    ): Rectangle = Rectangle.of(sourceImageSize.width, sourceImageSize.height)

}
