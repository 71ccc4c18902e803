/*
 * Camera frames are converted and submitted to a FaceTracker, and the same tracker is handed to
 * the EyeGazeLivenessProcessor. Start, stop and transition-finished requests are queued on one
 * single-thread executor, so they reach the processor in call order and off the caller's thread.
 * The processor is prepared with process(config) at construction and again after each stop, so
 * requestStart can begin a session. Events go out through a MutableLiveData via postValue, which
 * lets these background threads publish to main-thread observers.
 */
package com.bribetra.dot.face.liveness.eyegaze;

import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bribetra.dot.autocapture.EyeGazeConfig;
import com.bribetra.dot.autocapture.EyeGazeLivenessProcessor;
import com.bribetra.dot.autocapture.FaceTracker;
import com.bribetra.dot.autocapture.FrameAnalyzer;
import com.bribetra.dot.autocapture.FrameConverter;
import com.bribetra.dot.autocapture.TrackerSettings;
import com.bribetra.dot.core.geometry.TiltAngles;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands the camera frames to the eye gaze tracker; the processor's callbacks post the session's
 * events through EyeGazeAnalyzerCallback.
 */
public final class EyeGazeLivenessAnalyzer implements FrameAnalyzer {

    final EyeGazeLivenessProcessor segmentProcessor;
    final EyeGazeConfig eyeGazeConfig;
    final AtomicBoolean running = new AtomicBoolean(true);
    /**
     * One thread, so queued processor commands run one at a time in submission order.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    final MutableLiveData<EyeGazeLivenessEvent> events = new MutableLiveData<>();
    /**
     * Returned by getCameraExecutor; a separate thread from executor, so work given to the two
     * never queues together.
     */
    private final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    private final FrameConverter frameConverter = FrameConverter.Factory.create();
    private final FaceTracker tracker;

    private EyeGazeLivenessAnalyzer(double minFaceSizeRatio, double maxFaceSizeRatio, EyeGazeConfig eyeGazeConfig,
            FaceTracker tracker) {
        this.eyeGazeConfig = eyeGazeConfig;
        this.tracker = tracker;
        // The listener is set before process runs, so any callback it triggers already reaches
        // this analyzer.
        segmentProcessor = new EyeGazeLivenessProcessor(tracker, minFaceSizeRatio, maxFaceSizeRatio);
        segmentProcessor.setListener(new EyeGazeAnalyzerCallback(this));
        segmentProcessor.process(eyeGazeConfig);
    }

    @Override
    public void analyze(@NonNull ImageProxy image) {
        tracker.submitFrame(frameConverter.convert(image));
        // CameraX delivers further frames only once each ImageProxy is closed; closing after
        // convert keeps the image open while it is read.
        image.close();
    }

    public LiveData<EyeGazeLivenessEvent> getEvents() {
        return events;
    }

    public void onTransitionFinished() {
        // Queued like start and stop, so it runs after any request submitted before it.
        executor.execute(segmentProcessor::onTransitionFinished);
    }

    @Override
    public void requestStart() {
        executor.execute(segmentProcessor::start);
    }

    /**
     * Ends the session and readies a new one; STOPPED is posted once done.
     */
    @Override
    public void requestStop() {
        // Order matters: the old session stops before process readies a new one from the same
        // config, and STOPPED is posted last, once the analyzer can start again.
        executor.execute(() -> {
            segmentProcessor.stop();
            segmentProcessor.process(eyeGazeConfig);
            running.set(true);
            events.postValue(EyeGazeLivenessEvent.create(EyeGazeLivenessEvent.EventCode.STOPPED, null));
        });
    }

    @NonNull
    @Override
    public Executor getCameraExecutor() {
        return cameraExecutor;
    }

    /**
     * Ignored; this analyzer takes nothing from capture results or tilt angles.
     */
    @Override
    public void onCameraFrameCaptureCompleted(@NonNull TotalCaptureResult totalCaptureResult) {
    }

    @Override
    public void onTiltSensorChanged(@NonNull TiltAngles tiltAngles) {
    }

    /**
     * Unset ratios stay 0.0; build reads the segments of eyeGazeConfig, so that must be set first.
     */
    public static final class EyeGazeLivenessAnalyzerBuilder {
        private double minFaceSizeRatio;
        private double maxFaceSizeRatio;
        private EyeGazeConfig eyeGazeConfig;

        public EyeGazeLivenessAnalyzerBuilder minFaceSizeRatio(double minFaceSizeRatio) {
            this.minFaceSizeRatio = minFaceSizeRatio;
            return this;
        }

        public EyeGazeLivenessAnalyzerBuilder maxFaceSizeRatio(double maxFaceSizeRatio) {
            this.maxFaceSizeRatio = maxFaceSizeRatio;
            return this;
        }

        public EyeGazeLivenessAnalyzerBuilder eyeGazeConfig(EyeGazeConfig eyeGazeConfig) {
            this.eyeGazeConfig = eyeGazeConfig;
            return this;
        }

        /**
         * The tracker looks for eye distances of 10..4000 px; the face size ratios are checked on
         * each frame by the processor.
         */
        public EyeGazeLivenessAnalyzer build() {
            // One tracker instance is built here and passed on, so the frames analyze submits
            // reach the processor's tracker.
            FaceTracker tracker = new FaceTracker(new TrackerSettings(10, 4000), eyeGazeConfig.getSegments().size());
            return new EyeGazeLivenessAnalyzer(minFaceSizeRatio, maxFaceSizeRatio, eyeGazeConfig, tracker);
        }
    }
}
