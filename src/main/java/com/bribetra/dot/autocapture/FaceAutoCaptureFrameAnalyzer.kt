/*
 * Turns one camera sample into a result for auto-capture. The frame is optionally cropped to a
 * normalized detection area and wrapped as a face image bounded by the size ratio interval. The
 * face is extracted, its position is resolved, and the face, position and device tilt are bundled
 * into frame parameters. The filter then names the checks those parameters fail. close releases
 * the face detector, which is the only held resource.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.validation.IntervalDouble
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.face.image.FaceImageFactory
import com.bribetra.dot.image.BgrRawImage

class FaceAutoCaptureFrameAnalyzer(
    private val faceSizeRatioInterval: IntervalDouble,
    private val detectionNormalizedRectangle: RectangleDouble?,
    private val imageCropper: ImageCropper,
    private val faceDetector: FaceExtractor,
    private val detectionPositionCalculator: PositionResolver,
    private val frameParametersEvaluator: FaceFilter
) : SampleProcessor {

    override fun process(sample: SampleProcessor.Sample): SampleProcessor.SampleResult {

        val bgrRawImage = sample.bgrRawImage
        val timestampMillis = sample.timestampMillis

        // A null rectangle means the whole frame is analyzed and returned uncropped.
        val croppedImage = if (detectionNormalizedRectangle != null) {
            imageCropper.crop(bgrRawImage, detectionNormalizedRectangle)
        } else {
            bgrRawImage
        }

        val dotFaceImage = createDotFaceImage(croppedImage)

        val extractedFace = faceDetector.extract(dotFaceImage, timestampMillis)

        // If no face is found, the position stays null, but the parameters are still evaluated so
        // that the checks can report the missing face.
        val position = if (extractedFace != null) {
            detectionPositionCalculator.resolvePosition(extractedFace)
        } else {
            null
        }

        val faceAutoCaptureFrameParameters = FaceAutoCaptureFrameParameters(
            detectedFace = extractedFace,
            detectionPosition = position,
            deviceTiltAngles = sample.deviceTiltAngles
        )

        val validatorIdentifiers = frameParametersEvaluator.process(faceAutoCaptureFrameParameters)

        // The result carries the cropped image rather than the original frame, so later steps see
        // the same pixels the detector saw.
        return SampleProcessor.SampleResult(
            croppedImage,
            faceAutoCaptureFrameParameters,
            validatorIdentifiers
        )
    }

    override fun close() = faceDetector.close()

    private fun createDotFaceImage(bgrRawImage: BgrRawImage) = FaceImageFactory.create(bgrRawImage, faceSizeRatioInterval.min, faceSizeRatioInterval.max)
}
