/*
 * Extracts a face from each frame by running a single face track through the tracking handler. The
 * first call records its timestamp and configures the handler with the image's minimum and maximum
 * face sizes plus fixed tracking options. Every call then passes time relative to that first
 * timestamp. A tracked face becomes a detected face, while a lost track is cleaned and, like any
 * other state, yields null.
 */
package com.bribetra.dot.autocapture

import com.bribetra.commons.img.RawBGRImage
import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.face.image.FaceImage
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.iface.Track
import com.bribetra.iface.TrackHandler
import com.bribetra.iface.enums.Parameter
import com.bribetra.iface.enums.TrackDetectionSelection
import com.bribetra.iface.enums.TrackState
import com.bribetra.iface.enums.TrackType

class TrackFaceDetector(private val trackHandler: TrackHandler, track: Track) : FaceExtractor {

    private var startTimestamp: Long? = null
    private val tracks = arrayOf(track)

    override fun extract(faceImage: FaceImage, timestamp: Long): DetectedFace? {

        requireCategoryActivated(DotFaceModuleCategory.DETECTION)

        // Setup happens once, keyed on the first timestamp, so the size limits come from the first
        // image only.
        if(startTimestamp == null){

            startTimestamp = timestamp

            trackHandler.setParam(Parameter.TRACK_MIN_OBJECT_SIZE, faceImage.minFaceSizePixels.toString())
            trackHandler.setParam(Parameter.TRACK_MAX_OBJECT_SIZE, faceImage.maxFaceSizePixels.toString())
            trackHandler.setParam(Parameter.TRACK_DISCOVERY_FREQUENCE_MS, "500")
            trackHandler.setParam(Parameter.TRACK_DEEP_TRACK, "true")
            trackHandler.setParam("pa.enable_set_private_params", "true")
            trackHandler.setParam("track.disable_ms", "true")
        }

        val sourceFaceImage = faceImage.image ?: throw IllegalArgumentException("'bgrRawImage' must not be null")
        val image = RawBGRImage(sourceFaceImage.size.width, sourceFaceImage.size.height, sourceFaceImage.bytes)

        // Timestamps are relative to the first call, so a first timestamp of 1000 and a current
        // one of 1250 pass 250.
        trackHandler.track(image, timestamp - startTimestamp!!, tracks)

        val track = tracks[0]

        return when (track.state) {
            // A tracked object that is not a face also yields null.
            TrackState.TRACKED -> if (track.type == TrackType.FACE) {
                val face = track.getFace(TrackDetectionSelection.LAST)
                DetectedFaceImpl(
                        FaceAdapter(face),
                        sourceFaceImage,
                        EyeDistanceExtractor(),
                        FaceQualityEvaluator(),
                        DetectedFaceAttributeExtractor()
                )
            } else null
            TrackState.LOST -> {
                track.clean()
                null
            }
            else -> null
        }
    }

    override fun close() {
        trackHandler.close()
    }

}
