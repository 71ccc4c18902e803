/*
 * Runs face detection on a FaceImage. It first checks that the detection module category is
 * active, then wraps the BGR pixels in a RawBGRImage and gets the shared face handler. It asks
 * that handler for at most maximumFaces faces within the image's minimum and maximum face sizes in
 * pixels. Each result is wrapped in a DetectedFaceImpl, which also receives the source image and
 * its own new extractors and evaluator.
 */
package com.bribetra.dot.face.detection

import com.bribetra.commons.img.RawBGRImage
import com.bribetra.dot.autocapture.EyeDistanceExtractor
import com.bribetra.dot.autocapture.FaceAdapter
import com.bribetra.dot.autocapture.DetectedFaceAttributeExtractor
import com.bribetra.dot.autocapture.FaceHandlerProvider
import com.bribetra.dot.autocapture.FaceQualityEvaluator
import com.bribetra.dot.autocapture.DetectedFaceImpl
import com.bribetra.dot.autocapture.requireCategoryActivated
import com.bribetra.dot.face.image.FaceImage
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.iface.Face

internal class FaceDetectorImpl : FaceDetector {

    override fun detect(faceImage: FaceImage, maximumFaces: Int): List<DetectedFace> {
        requireCategoryActivated(DotFaceModuleCategory.DETECTION)

        val bgrImage = faceImage.image
        if (bgrImage == null) {
            throw IllegalArgumentException("'bgrRawImage' must not be null")
        }

        val rawBGRImage: RawBGRImage = RawBGRImage(bgrImage.size.width, bgrImage.size.height, bgrImage.bytes)

        // Only the handler lookup holds the lock on the FaceHandlerProvider class; the detect call
        // below runs outside it.
        val faceHandler = synchronized(FaceHandlerProvider::class.java) {
            FaceHandlerProvider.getFaceHandler(null)
        }

        val faces: Array<Face> = faceHandler.detect(rawBGRImage, faceImage.minFaceSizePixels, faceImage.maxFaceSizePixels, maximumFaces)

        val detectedFaces = mutableListOf<DetectedFace>()

        // The output keeps the handler's array order, and it is an empty list when the handler
        // finds no faces.
        faces.forEach { iFace ->
            val face = FaceAdapter(iFace)
            detectedFaces.add(
                DetectedFaceImpl(face,
                    faceImage.image,
                    EyeDistanceExtractor(),
                    FaceQualityEvaluator(),
                    DetectedFaceAttributeExtractor()))
        }

        return detectedFaces


    }
}
