package com.bribetra.dot.autocapture;

import com.bribetra.dot.face.detection.DetectedFace;

public interface FaceTracker {

    void addFace(final DetectedFace face);

    void setListener(final Transformer listener);

    SmileLivenessProcessorImpl getStatus();

    void close();

    /**
     * Processes one sample and reports the outcome as a ProcessingResult.
     */
    ProcessingResult track(Sample sample);

    DetectedFace getLastFace();

    FinishedState2 getFinishedState();
}
