/*
 * Holds where a detected face sits, as a center point, and its size as a fraction of the image's
 * shorter side.
 */
package com.bribetra.dot.face.commons.autocapture

import com.bribetra.dot.core.geometry.PointDouble

data class DetectionPosition(val center: PointDouble,
                             val sizeToImageShorterSideRatio: Double)
