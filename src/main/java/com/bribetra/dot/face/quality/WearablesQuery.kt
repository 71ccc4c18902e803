package com.bribetra.dot.face.quality

data class WearablesQuery(
    /**
     * true - request glasses detection
     */
    val isGlasses: Boolean,
    /**
     * true - request mask detection
     */
    val isMask: Boolean
) {
    /**
     * Both checks start off; building with no calls requests no detection at all.
     */
    class Builder {
        private var glasses = false
        private var mask = false

        /**
         * Request glasses detection
         */
        fun checkGlasses(): Builder {
            // Returns the same builder so calls chain; repeating a call changes nothing.
            glasses = true
            return this
        }

        /**
         * Request mask detection
         */
        fun checkMask(): Builder {
            mask = true
            return this
        }

        /**
         * Builds the [WearablesQuery] instance.
         */
        fun build(): WearablesQuery {
            return WearablesQuery(
                isGlasses = glasses,
                isMask = mask
            )
        }
    }
}
