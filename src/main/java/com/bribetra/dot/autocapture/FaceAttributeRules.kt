package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

class FaceAttributeRules {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Each attribute id appears once, so the first match in findRule is the only match.
         * PITCH_ANGLE and YAW_ANGLE use ANGLE_MINUS_180_180, FACE_CONFIDENCE uses SCORE_0_10000,
         * PASSIVE_LIVENESS_NEARBY uses SCORE_0_100, and every other attribute uses
         * SCORE_MINUS_10000_10000.
         */
        private val rules = setOf(
            FaceAttributeDescriptor2(FaceAttributeId.BACKGROUND_UNIFORMITY, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.BRIGHTNESS, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.CONTRAST, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.EXPRESSION_NEUTRAL, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.EYE_STATUS_L, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.EYE_STATUS_R, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.FACE_CONFIDENCE, ValueRanges.SCORE_0_10000),
            FaceAttributeDescriptor2(FaceAttributeId.GLASS_STATUS, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.MASK, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.MOUTH_STATUS, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.PASSIVE_LIVENESS_NEARBY, ValueRanges.SCORE_0_100),
            FaceAttributeDescriptor2(FaceAttributeId.PITCH_ANGLE, ValueRanges.ANGLE_MINUS_180_180),
            FaceAttributeDescriptor2(FaceAttributeId.SHADOW, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.SHARPNESS, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.SPECULARITY, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.UNIQUE_INTENSITY_LEVELS, ValueRanges.SCORE_MINUS_10000_10000),
            FaceAttributeDescriptor2(FaceAttributeId.YAW_ANGLE, ValueRanges.ANGLE_MINUS_180_180)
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
