/*
 * Runs every quality condition against a frame's parameters and returns, in list order, the names
 * of those that fail. An empty list means all passed.
 */
package com.bribetra.dot.autocapture

class FrameParameterEvaluator(
    private val validators: List<QualityCondition>,
) : FaceFilter {

    override fun process(faceAutoCaptureFrameParameters: FaceAutoCaptureFrameParameters): List<String> {

        val notMatched = validators.filterNot { validator ->
            validator.matches(faceAutoCaptureFrameParameters)
        }

        return notMatched.map { it.name }
    }
}
