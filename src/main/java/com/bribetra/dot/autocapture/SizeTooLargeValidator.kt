/*
 * Quality condition named SIZE_TOO_LARGE that passes while the face's size relative to the image's
 * shorter side is at most the threshold, and is false when there is no detection position.
 */
package com.bribetra.dot.autocapture

class SizeTooLargeValidator(
    private val threshold: Double
) : QualityCondition {

    override val name: String
        get() {
            return QualityIssue.SIZE_TOO_LARGE.name
        }

    val dependsOn: Set<String> = emptySet()

    override fun matches(detectionParameters: FaceAutoCaptureFrameParameters): Boolean {
        val detectionPosition = detectionParameters.detectionPosition ?: return false
        return detectionPosition.sizeToImageShorterSideRatio <= threshold
    }
}
