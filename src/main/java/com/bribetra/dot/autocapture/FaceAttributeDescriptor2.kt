package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

/**
 * Pairs a face attribute id with its value range.
 */
data class FaceAttributeDescriptor2(
        /**
         * Id of the face attribute.
         */
        val attributeId: FaceAttributeId,

        /**
         * Value range of the face attribute.
         */
        val valueRange: ValueRange,
)
