/*
 * Selects which image-quality checks to request. A Builder keeps one flag per check, all false at
 * first. Each check method only sets its flag to true, so calls can come in any order, repeats
 * change nothing and no flag can be cleared. build copies the flags into the query's is-fields.
 */
package com.bribetra.dot.face.quality

data class FaceImageQualityQuery(
        val isSharpness: Boolean,
        val isBrightness: Boolean,
        val isContrast: Boolean,
        val isUniqueIntensityLevels: Boolean,
        val isShadow: Boolean,
        val isSpecularity: Boolean,
        val isBackgroundUniformity: Boolean,
) {
    class Builder {
        private var sharpness = false
        private var brightness = false
        private var contrast = false
        private var uniqueIntensityLevels = false
        private var shadow = false
        private var specularity = false
        private var backgroundUniformity = false

        fun checkSharpness() = apply { sharpness = true }

        fun checkBrightness() = apply { brightness = true }

        fun checkContrast() = apply { contrast = true }

        fun checkUniqueIntensityLevels() = apply { uniqueIntensityLevels = true }

        fun checkShadow() = apply { shadow = true }

        fun checkSpecularity() = apply { specularity = true }

        fun checkBackgroundUniformity() = apply { backgroundUniformity = true }

        /**
         * Reads the flags at call time, so calling build again after more check calls gives a new
         * query with the extra flags, and earlier queries keep their values.
         */
        fun build(): FaceImageQualityQuery {
            return FaceImageQualityQuery(
                    isSharpness = sharpness,
                    isBrightness = brightness,
                    isContrast = contrast,
                    isUniqueIntensityLevels = uniqueIntensityLevels,
                    isShadow = shadow,
                    isSpecularity = specularity,
                    isBackgroundUniformity = backgroundUniformity,
            )
        }
    }
}
