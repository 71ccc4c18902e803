/*
 * Flags which eyes to check; the chainable Builder starts with both off and each check call turns
 * one on.
 */
package com.bribetra.dot.face.quality

data class EyesExpressionQuery (
    val isRightEye: Boolean,
    val isLeftEye: Boolean
){
    class Builder {
        private var leftEye: Boolean = false
        private var rightEye: Boolean = false

        fun build(): EyesExpressionQuery {
            // Arguments follow the constructor order, right eye first, then left.
            return EyesExpressionQuery(rightEye, leftEye)
        }

        fun checkLeftEye(): Builder {
            leftEye = true
            return this
        }

        fun checkRightEye(): Builder {
            rightEye = true
            return this
        }
    }
}
