/*
 * Maps each listed face attribute id to the value range it is checked against. The mapping is a
 * fixed, read-only set held in the companion object. Callers look up a rule by id through
 * findRule, which @JvmStatic also exposes to Java as a static method. Nothing here is mutable, so
 * lookups need no ordering and share no changing state.
 */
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
            FaceAttributeRule(FaceAttributeId.BACKGROUND_UNIFORMITY, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.BRIGHTNESS, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.CONTRAST, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.EXPRESSION_NEUTRAL, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.EYE_STATUS_L, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.EYE_STATUS_R, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.FACE_CONFIDENCE, ValueRanges.CONFIDENCE_RANGE),
            FaceAttributeRule(FaceAttributeId.GLASS_STATUS, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.MASK, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.MOUTH_STATUS, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.PASSIVE_LIVENESS_NEARBY, ValueRanges.PERCENT_RANGE),
            FaceAttributeRule(FaceAttributeId.PITCH_ANGLE, ValueRanges.ANGLE_RANGE),
            FaceAttributeRule(FaceAttributeId.SHADOW, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.SHARPNESS, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.SPECULARITY, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.UNIQUE_INTENSITY_LEVELS, ValueRanges.SIGNED_RANGE),
            FaceAttributeRule(FaceAttributeId.YAW_ANGLE, ValueRanges.ANGLE_RANGE)
        )

        /**
         * This is a linear search over the set. It throws NoSuchElementException for any
         * FaceAttributeId with no rule in the set, so adding a new id that must be looked up
         * requires adding its rule here.
         */
        @JvmStatic
        fun findRule(faceAttributeId: FaceAttributeId) =
            rules.first { it.attributeId == faceAttributeId }
    }
}
