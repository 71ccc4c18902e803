package com.bribetra.dot.autocapture

import java.io.Serializable

/**
 * Quality attribute thresholds for the neutral-expression and smile-expression phases.
 * Both phases are mandatory, so thresholds for one phase cannot be configured without the other.
 */
data class QualityAttributeThresholds2 (
    val neutralExpressionPhase: NeutralExpressionPhase,
    val smileExpressionPhase: SmileExpressionPhase
) : Serializable {
    /**
     * The neutral phase sets a floor on the neutral-expression score.
     */
    data class NeutralExpressionPhase(val minExpressionNeutral: Double = 0.45) : Serializable

    /**
     * The smile phase caps that same neutral-expression score.
     */
    data class SmileExpressionPhase(val maxExpressionNeutral: Double = 0.15) : Serializable
}
