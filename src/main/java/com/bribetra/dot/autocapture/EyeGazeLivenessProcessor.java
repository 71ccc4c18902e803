package com.bribetra.dot.autocapture;

import com.bribetra.commons.img.RawBGRImage;
import com.bribetra.dot.face.liveness.eyegaze.EyeGazeLivenessState;
import com.bribetra.dot.face.liveness.eyegaze.Segment;
import com.bribetra.dot.face.liveness.eyegaze.SegmentImage;
import com.bribetra.dot.image.BgrRawImage;
import com.bribetra.dot.image.ImageSize;
import com.bribetra.iface.Face;
import com.bribetra.iface.Track;
import com.bribetra.iface.enums.TrackDetectionSelection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Runs one eye gaze liveness session on the frames tracked by FaceTracker.
 *
 * Until started it only reports the face state: NO_FACE, FACE_TOO_FAR / FACE_TOO_CLOSE (eye
 * distance below / above the given share of the frame's shorter side), LOW_QUALITY_FACE (a face
 * whose FaceQualityAssessor assessment fails or whose primary score, detection confidence with
 * shadow, is at most 0.5) or OK. Once started, a face that stays OK for the debounce time starts
 * the check: each segment's corner is sent as a transition, and after the transition finished the
 * segment lasts its duration; the first tracked frame after that time is its image and its gaze is
 * the eyes' midpoint minus the nose tip, in eye distances. A segment is valid when its gaze, placed
 * on the screen around the mean gaze of all segments (0.5 plus the gaze less the mean, within 0..1
 * on each axis), lies within the configuration's proximity tolerance of its corner's point on both
 * axes. After the last segment, fewer valid segments than the
 * configured minimum end with onNoMoreSegments; otherwise onFinished gets the share of valid
 * segments and the segments' images. Losing the face during the check reports LOST_FACE and
 * ends the session; a tracker restart ends it with onFaceTrackingFailed, a face without eye
 * distance with onEyesNotDetected. Each end asks the listener for a stop.
 */
public final class EyeGazeLivenessProcessor implements FaceTracker.Listener {

    public interface Listener {
        void onStopRequested();

        void onStateChanged(EyeGazeLivenessState state);

        void onFinished(float confidence, ArrayList segmentImages);

        void onStartTransition(PositionSegment segment);

        void onNoMoreSegments();

        void onFaceTrackingFailed();

        void onEyesNotDetected();
    }

    private final FaceTracker tracker;
    private final double minFaceSizeRatio;
    private final double maxFaceSizeRatio;
    private final DebounceTimer debounceTimer = new DebounceTimer();
    private Listener listener;

    private SessionState state = SessionState.IDLE;
    private EyeGazeLivenessState faceState;
    private EyeGazeConfig config;
    private int segmentIndex;
    private long segmentStartMillis;
    private boolean inTransition;
    private final List<SegmentImage> images = new ArrayList<>();
    private final List<double[]> gazes = new ArrayList<>();

    public EyeGazeLivenessProcessor(FaceTracker tracker, double minFaceSizeRatio, double maxFaceSizeRatio) {
        this.tracker = tracker;
        this.minFaceSizeRatio = minFaceSizeRatio;
        this.maxFaceSizeRatio = maxFaceSizeRatio;
        tracker.setListener(this);
        tracker.start();
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Prepares a new session on the config's segments; it waits for start().
     */
    public synchronized void process(EyeGazeConfig config) {
        this.config = config;
        state = SessionState.IDLE;
        segmentIndex = 0;
        inTransition = false;
        images.clear();
        gazes.clear();
        debounceTimer.reset();
    }

    public synchronized void start() {
        if (config != null && state == SessionState.IDLE) {
            state = SessionState.WAITING_FACE;
        }
    }

    public synchronized void stop() {
        state = SessionState.IDLE;
        tracker.setDotTracking(false);
    }

    public synchronized void onTransitionFinished() {
        if (state == SessionState.LIVENESS_CHECK_RUNNING && inTransition) {
            inTransition = false;
            segmentStartMillis = System.currentTimeMillis();
            tracker.setDotPosition(currentSegment().getPosition());
        }
    }

    public void close() {
        tracker.close();
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public synchronized void onRestartRequired() {
        if (state == SessionState.LIVENESS_CHECK_RUNNING) {
            end();
            listener.onFaceTrackingFailed();
            listener.onStopRequested();
        }
        tracker.start();
    }

    @Override
    public synchronized void onNoFace() {
        if (state == SessionState.LIVENESS_CHECK_RUNNING) {
            end();
            report(EyeGazeLivenessState.LOST_FACE);
            listener.onStopRequested();
            return;
        }
        debounceTimer.reset();
        report(EyeGazeLivenessState.NO_FACE);
    }

    @Override
    public synchronized void onFaceTracked(Track track, ImageFrame imageFrame) {
        Face face = track == null ? null : track.getFace(TrackDetectionSelection.LAST);
        if (face == null) {
            onNoFace();
            return;
        }
        FaceKeypoints keypoints = FaceKeypoints.create(face, imageFrame);
        if (state == SessionState.LIVENESS_CHECK_RUNNING) {
            if (keypoints.getEyeDistance() <= 0) {
                end();
                listener.onEyesNotDetected();
                listener.onStopRequested();
                return;
            }
            track(keypoints, imageFrame);
            return;
        }
        ImageSize size = imageFrame.getImageSize();
        double ratio = keypoints.getEyeDistance() / (double) Math.min(size.getWidth(), size.getHeight());
        EyeGazeLivenessState quality = ratio < minFaceSizeRatio ? EyeGazeLivenessState.FACE_TOO_FAR
                : ratio > maxFaceSizeRatio ? EyeGazeLivenessState.FACE_TOO_CLOSE
                : isLowQuality(keypoints) ? EyeGazeLivenessState.LOW_QUALITY_FACE : EyeGazeLivenessState.OK;
        report(quality);
        if (quality != EyeGazeLivenessState.OK) {
            debounceTimer.reset();
            return;
        }
        if (state == SessionState.WAITING_FACE) {
            state = SessionState.FACE_QA;
            debounceTimer.start();
        } else if (state == SessionState.FACE_QA && debounceTimer.isDebounceElapsed()) {
            state = SessionState.LIVENESS_CHECK_RUNNING;
            tracker.setDotTracking(true);
            startSegment();
        }
    }

    private static boolean isLowQuality(FaceKeypoints keypoints) {
        FaceQualityScores scores = FaceQualityAssessor.assess(keypoints, new HashSet<>());
        return scores == null || scores.getPrimaryScore() <= 0.5;
    }

    private void track(FaceKeypoints keypoints, ImageFrame imageFrame) {
        if (inTransition) {
            return;
        }
        if (System.currentTimeMillis() - segmentStartMillis < currentSegment().getDuration()) {
            return;
        }
        RawBGRImage raw = FrameToBgrConverter.convert(imageFrame);
        BgrRawImage segmentImage = new BgrRawImage(new ImageSize(raw.width, raw.height), raw.pixelData);
        Face face = keypoints.getFace();
        float noseX = face.getKeypoints(com.bribetra.iface.enums.KeypointID.FACE_NOSE_TIP)[0].getPos().getX();
        float noseY = face.getKeypoints(com.bribetra.iface.enums.KeypointID.FACE_NOSE_TIP)[0].getPos().getY();
        float eyesX = (face.getBasicInfo().getLeftEye().getX() + face.getBasicInfo().getRightEye().getX()) / 2;
        float eyesY = (face.getBasicInfo().getLeftEye().getY() + face.getBasicInfo().getRightEye().getY()) / 2;
        double[] segmentGaze = new double[]{(eyesX - noseX) / keypoints.getEyeDistance(), (eyesY - noseY) / keypoints.getEyeDistance()};
        Segment segment = config.getSegments().get(segmentIndex);
        images.add(new SegmentImage(segment, segmentImage));
        gazes.add(segmentGaze);
        segmentIndex++;
        if (segmentIndex < config.getSegments().size()) {
            startSegment();
            return;
        }
        end();
        int valid = validSegmentCount();
        if (valid < config.getMinValidSegmentCount()) {
            listener.onNoMoreSegments();
        } else {
            listener.onFinished(valid / (float) gazes.size(), new ArrayList<>(images));
        }
        listener.onStopRequested();
    }

    private int validSegmentCount() {
        double meanX = 0, meanY = 0;
        for (double[] gaze : gazes) {
            meanX += gaze[0];
            meanY += gaze[1];
        }
        meanX /= gazes.size();
        meanY /= gazes.size();
        double tolerance = config.getProximityTolerance();
        int agreeing = 0;
        for (int i = 0; i < gazes.size(); i++) {
            android.graphics.PointF corner = images.get(i).getSegment().getCorner().getPoint();
            boolean x = Math.abs(onScreen(gazes.get(i)[0], meanX) - corner.x) <= tolerance;
            boolean y = Math.abs(onScreen(gazes.get(i)[1], meanY) - corner.y) <= tolerance;
            if (x && y) {
                agreeing++;
            }
        }
        return agreeing;
    }

    private static double onScreen(double gaze, double mean) {
        return Math.min(1, Math.max(0, 0.5 + gaze - mean));
    }

    private void startSegment() {
        inTransition = true;
        listener.onStartTransition(currentSegment());
    }

    private PositionSegment currentSegment() {
        Segment segment = config.getSegments().get(segmentIndex);
        return new PositionSegment(segment.getCorner(), segment.getDurationMillis());
    }

    private void end() {
        state = SessionState.DONE;
        tracker.setDotTracking(false);
    }

    private void report(EyeGazeLivenessState newState) {
        if (newState != faceState) {
            faceState = newState;
            listener.onStateChanged(newState);
        }
    }
}
