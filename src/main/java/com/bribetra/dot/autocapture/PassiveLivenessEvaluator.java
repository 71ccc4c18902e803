package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.detection.DetectedFace;
import com.bribetra.dot.face.quality.FaceAttribute;

public interface PassiveLivenessEvaluator {

    /**
     * Extracts attribute/s for the specific detected face
     */
    FaceAttribute extractAttribute(DetectedFace detectedFace);
}
