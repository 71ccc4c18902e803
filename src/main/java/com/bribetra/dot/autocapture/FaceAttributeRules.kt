package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

class FaceAttributeRules {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Each attribute id appears once, so the first match in findRule is the only match.
         * PITCH_ANGLE and YAW_ANGLE use ANGLE_RANGE, FACE_CONFIDENCE uses CONFIDENCE_RANGE,
         * PASSIVE_LIVENESS_NEARBY uses PERCENT_RANGE, and every other attribute uses
         * SIGNED_RANGE.
         */
        private val rules = setOf(
            FaceAttributeDescriptor2(FaceAttributeId.BACKGROUND_UNIFORMITY, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.BRIGHTNESS, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.CONTRAST, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.EXPRESSION_NEUTRAL, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.EYE_STATUS_L, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.EYE_STATUS_R, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.FACE_CONFIDENCE, ValueRanges.CONFIDENCE_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.GLASS_STATUS, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.MASK, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.MOUTH_STATUS, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.PASSIVE_LIVENESS_NEARBY, ValueRanges.PERCENT_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.PITCH_ANGLE, ValueRanges.ANGLE_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.SHADOW, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.SHARPNESS, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.SPECULARITY, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.UNIQUE_INTENSITY_LEVELS, ValueRanges.SIGNED_RANGE),
            FaceAttributeDescriptor2(FaceAttributeId.YAW_ANGLE, ValueRanges.ANGLE_RANGE)
        )

        /**
         * Throws NoSuchElementException for an id not listed in rules. There is no null fallback,
         * so callers must only pass the ids above.
         */
        @JvmStatic
        fun findRule(faceAttributeId: FaceAttributeId) =
            rules.first { it.attributeId == faceAttributeId }
    }
}
