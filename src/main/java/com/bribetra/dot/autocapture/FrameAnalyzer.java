package com.bribetra.dot.autocapture;

import com.bribetra.dot.camera.ImageAnalyzer;

/**
 * Receives and analyzes frames from the Camera X library.
 */
public interface FrameAnalyzer extends ImageAnalyzer {
}
