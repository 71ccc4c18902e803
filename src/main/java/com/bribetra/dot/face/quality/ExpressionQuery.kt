/*
 * Describes which expression parts to check, built through a chainable Builder that starts with no
 * eyes query and mouth unchecked.
 */
package com.bribetra.dot.face.quality

data class ExpressionQuery(
    val eyes: EyesExpressionQuery?,
    val isMouth: Boolean,
    val isNeutral: Boolean
){
    class Builder {
        private var eyes: EyesExpressionQuery? = null
        private var mouth: Boolean = false

        fun build(): ExpressionQuery {
            // Neutral is always false when built this way.
            return ExpressionQuery(eyes, mouth, false)
        }

        fun eyes(eyes: EyesExpressionQuery): Builder {
            this.eyes = eyes
            return this
        }

        fun checkMouth(): Builder {
            mouth = true
            return this
        }
    }
}
