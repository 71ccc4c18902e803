/*
 * Assesses a detected face's quality; one overload also takes a quality query to guide the
 * assessment.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.detection.DetectedFace;
import com.bribetra.dot.face.quality.FaceQuality;
import com.bribetra.dot.face.quality.FaceQualityQuery;

public interface FaceQualityEstimator {
    FaceQuality assessQuality(DetectedFace face);

    FaceQuality assessQuality(DetectedFace face, FaceQualityQuery query);
}
