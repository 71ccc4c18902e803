/*
 * Combines the query for each area into one request. The Builder stores whichever sub-queries are
 * passed, and build copies them into the data class. Areas that were never set stay null.
 */
package com.bribetra.dot.face.quality

data class FaceQualityQuery(
        val imageQuality: FaceImageQualityQuery?,
        val headPose: HeadPoseQuery?,
        val wearables: WearablesQuery?,
        val expression: ExpressionQuery?
) {
    class Builder {
        private var imageQuality: FaceImageQualityQuery? = null
        private var headPose: HeadPoseQuery? = null
        private var wearables: WearablesQuery? = null
        private var expression: ExpressionQuery? = null

        /**
         * Each setter replaces any earlier value, so the last call for an area wins. Once an area
         * is given, the Builder cannot reset it to null.
         */
        fun imageQuality(imageQuality: FaceImageQualityQuery) = apply {
            this.imageQuality = imageQuality
        }

        fun headPose(headPose: HeadPoseQuery) = apply {
            this.headPose = headPose
        }

        fun wearables(wearables: WearablesQuery) = apply {
            this.wearables = wearables
        }

        fun expression(expression: ExpressionQuery) = apply {
            this.expression = expression
        }

        fun build(): FaceQualityQuery {
            return FaceQualityQuery(
                    imageQuality = imageQuality,
                    headPose = headPose,
                    wearables = wearables,
                    expression = expression
            )
        }
    }
}
