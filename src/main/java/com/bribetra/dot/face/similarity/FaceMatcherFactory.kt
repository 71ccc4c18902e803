/*
 * Wires a DefaultFaceMatcher to a face detector and a template matcher taken from their factories,
 * and each create call constructs a new DefaultFaceMatcher.
 */
package com.bribetra.dot.face.similarity

import com.bribetra.dot.autocapture.DefaultFaceMatcher
import com.bribetra.dot.face.detection.FaceDetectorFactory
import kotlin.jvm.JvmStatic

object FaceMatcherFactory {

    /**
     * Creates [FaceMatcher] instance
     */
    @JvmStatic
    fun create(): FaceMatcher {
        return DefaultFaceMatcher(
            faceDetector = FaceDetectorFactory.create(),
            templateMatcher = TemplateMatcherFactory.create()
        )
    }
}
