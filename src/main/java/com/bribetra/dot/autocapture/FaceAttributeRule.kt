package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

/**
 * Pairs a face attribute id with its value range.
 */
data class FaceAttributeRule(
        /**
         * Id of the face attribute.
         */
        val attributeId: FaceAttributeId,

        /**
         * Value range of the face attribute.
         */
        val valueRange: ValueRange,
)
