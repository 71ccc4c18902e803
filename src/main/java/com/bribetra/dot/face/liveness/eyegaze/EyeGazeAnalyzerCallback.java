/*
 * Bridges the eye-gaze processor's listener callbacks to the analyzer's event stream, wrapping
 * each one in an EyeGazeLivenessEvent. It shares the analyzer's running flag. Terminal outcomes
 * clear the flag, and a stop request schedules a fresh session that sets it again.
 */
package com.bribetra.dot.face.liveness.eyegaze;

import com.bribetra.dot.autocapture.EyeGazeLivenessProcessor;
import com.bribetra.dot.autocapture.EyeGazeSegments;
import com.bribetra.dot.autocapture.PositionSegment;

import java.util.ArrayList;

final class EyeGazeAnalyzerCallback implements EyeGazeLivenessProcessor.Listener {
    final EyeGazeLivenessAnalyzer analyzer;

    /**
     * Runs on the analyzer's executor. The config is handed to the segment processor before
     * running is set to true, so terminal callbacks that fire meanwhile, while the flag is still
     * false, post nothing.
     */
    private void prepareNextSession() {
        analyzer.segmentProcessor.process(analyzer.eyeGazeConfig);
        analyzer.running.set(true);
    }

    @Override
    public final void onStopRequested() {
        this.analyzer.executor.execute(this::prepareNextSession);
    }

    /**
     * State changes and transition starts are posted whether or not a session is running.
     */
    @Override
    public final void onStateChanged(EyeGazeLivenessState eyeGazeLivenessState) {
        this.analyzer.events.postValue(EyeGazeLivenessEvent.create(EyeGazeLivenessEvent.EventCode.CHANGE_STATE, eyeGazeLivenessState));
    }

    /**
     * compareAndSet lets only the first terminal callback of a session post DONE; later ones, even
     * from other threads, see false and are dropped. Index 1 carries the confidence and images,
     * and the fragment maps indices 2, 3 and 4 to no more segments, eyes not detected and tracking
     * failed.
     */
    @Override
    public final void onFinished(float confidence, ArrayList segmentImages) {
        if (this.analyzer.running.compareAndSet(true, false)) {
            EyeGazeSegments eyeGazeSegments = new EyeGazeSegments(1, confidence, segmentImages);
            this.analyzer.events.postValue(EyeGazeLivenessEvent.create(EyeGazeLivenessEvent.EventCode.DONE, eyeGazeSegments));
        }
    }

    @Override
    public final void onStartTransition(PositionSegment positionSegment) {
        this.analyzer.events.postValue(EyeGazeLivenessEvent.create(EyeGazeLivenessEvent.EventCode.START_TRANSITION, positionSegment));
    }

    @Override
    public final void onNoMoreSegments() {
        if (this.analyzer.running.compareAndSet(true, false)) {
            EyeGazeSegments eyeGazeSegments = new EyeGazeSegments(2);
            this.analyzer.events.postValue(EyeGazeLivenessEvent.create(EyeGazeLivenessEvent.EventCode.DONE, eyeGazeSegments));
        }
    }

    @Override
    public final void onFaceTrackingFailed() {
        if (this.analyzer.running.compareAndSet(true, false)) {
            EyeGazeSegments eyeGazeSegments = new EyeGazeSegments(4);
            this.analyzer.events.postValue(EyeGazeLivenessEvent.create(EyeGazeLivenessEvent.EventCode.DONE, eyeGazeSegments));
        }
    }

    @Override
    public final void onEyesNotDetected() {
        if (this.analyzer.running.compareAndSet(true, false)) {
            EyeGazeSegments eyeGazeSegments = new EyeGazeSegments(3);
            this.analyzer.events.postValue(EyeGazeLivenessEvent.create(EyeGazeLivenessEvent.EventCode.DONE, eyeGazeSegments));
        }
    }

    EyeGazeAnalyzerCallback(EyeGazeLivenessAnalyzer eyeGazeLivenessAnalyzer) {
        this.analyzer = eyeGazeLivenessAnalyzer;
    }
}
