/*
 * Quality condition named GLASSES_PRESENT that compares the face's GLASS_STATUS attribute with the
 * threshold. It returns false when the frame has no detected face, and it lists no dependencies.
 */
package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

class GlassesPresentValidator(private val threshold: Double) : QualityCondition {

    override val name: String
        get() = QualityIssue.GLASSES_PRESENT.name

    val dependsOn: Set<String> = emptySet()

    override fun matches(detectionParameters: FaceAutoCaptureFrameParameters): Boolean {
        val detectedFace = detectionParameters.detectedFace ?: return false
        // Passes while the glasses score stays at or below the threshold
        return detectedFace.faceInfo.getDoubleAttribute(FaceAttributeId.GLASS_STATUS) <= threshold
    }
}
