package com.bribetra.dot.face.detection

import com.bribetra.dot.face.image.FaceImage

/**
 * Finds up to maximumFaces faces whose size lies within the pixel bounds carried by the FaceImage.
 */
interface FaceDetector {

    /**
     * @param faceImage image with defined minimum and maximum face size in pixels that is used for face detection input image
     * @param maximumFaces maximum number of faces that can be detected
     * @return list of [DetectedFace]
     */
    fun detect(faceImage: FaceImage, maximumFaces: Int): List<DetectedFace>
}
