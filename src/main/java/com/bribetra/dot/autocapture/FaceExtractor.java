package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.detection.DetectedFace;
import com.bribetra.dot.face.image.FaceImage;

/**
 * Extracts a detected face from a timestamped image; close releases the extractor.
 */
public interface FaceExtractor {
  void close();
  DetectedFace extract(final FaceImage image, final long timestamp);
}
