/*
 * Reads a detected face's eye distance attribute and wraps it in FaceAspects, rounded to an int.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.detection.DetectedFace;
import com.bribetra.dot.face.quality.FaceAspects;
import com.bribetra.iface.IFaceException;
import com.bribetra.iface.enums.FaceAttributeId;

public final class EyeDistanceExtractor implements FaceAspectsExtractor {

    @Override
    public FaceAspects extractAspects(DetectedFace detectedFace) {
        FaceDataSource faceDataSource = detectedFace.getFaceInfo();
        float eyeDistance = 0;
        // If the attribute can't be read, 0 is used instead of passing the exception on; a
        // readable value such as 41.6 rounds to 42.
        try {
            eyeDistance = faceDataSource.getFloatAttribute(FaceAttributeId.EYE_DISTANCE);
        } catch (IFaceException e) {
            eyeDistance = 0;
        }

        return new FaceAspects(Math.round(eyeDistance));
    }
}
