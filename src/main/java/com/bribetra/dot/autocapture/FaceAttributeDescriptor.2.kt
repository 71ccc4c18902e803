package com.bribetra.dot.autocapture

import com.bribetra.iface.enums.FaceAttributeId

/**
 * Pairs a face attribute id with its value range.
 */
data class FaceAttributeDescriptor(
        /**
         * Id of the face attribute.
         */
        val id: FaceAttributeId,

        /**
         * Value range of the face attribute.
         */
        val ifaceValueRange: ValueRange,
)
