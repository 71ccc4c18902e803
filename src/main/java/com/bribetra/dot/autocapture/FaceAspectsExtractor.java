/*
 * Turns a detected face into FaceAspects; EyeDistanceExtractor implements it.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.detection.DetectedFace;
import com.bribetra.dot.face.quality.FaceAspects;

public interface FaceAspectsExtractor {

    FaceAspects extractAspects(final DetectedFace detectedFace);
}
