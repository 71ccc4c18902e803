package com.bribetra.dot.face.detection

object FaceDetectorFactory {

    /**
     * @return instance of a [FaceDetector]
     */
    @JvmStatic
    fun create(): FaceDetector {
        // Each call returns a new detector. FaceDetectorImpl keeps no fields of its own.
        return FaceDetectorImpl()
    }
}
