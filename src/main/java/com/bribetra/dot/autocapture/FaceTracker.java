/*
 * Runs face tracking on camera frames through a TrackHandler and reports results to a Listener. A
 * control executor runs start-up and shutdown. A single tracking thread runs frame processing plus
 * the mode and dot-position commands, so these never overlap and run in the order submitted.
 * Frames are accepted only while initialized is true, and the busy flag drops new frames while one
 * is in progress. The first processed frame applies the tracking parameters. Each frame then
 * tracks, keeps tracked objects, cleans lost ones and reports the first face track or no face.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.commons.img.RawBGRImage;
import com.bribetra.dot.core.Logger;
import com.bribetra.iface.IFaceException;
import com.bribetra.iface.Track;
import com.bribetra.iface.TrackHandler;
import com.bribetra.iface.enums.IFaceExceptionCode;
import com.bribetra.iface.enums.Parameter;
import com.bribetra.iface.enums.TrackState;
import com.bribetra.iface.enums.TrackTrackingMode;
import com.bribetra.iface.enums.TrackType;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FaceTracker implements Closeable {
    static final String TAG = "dot-face:".concat("w3");
    /**
     * Static, so all instances share it; each constructor replaces it with a new counter.
     */
    private static FpsCounter fpsCounter = null;
    /**
     * Static count of processed frames, used to log the FPS every 20 frames.
     */
    private static int frameCounter = 0;
    final private TrackerSettings settings;
    final private int minDotPositionCount;
    /**
     * Timestamps passed to the handler, for frames and dot positions alike, are milliseconds
     * measured from this time.
     */
    long initTimeMillis = 0L;
    TrackHandler trackHandler = null;
    Track[] tracks = null;
    /**
     * Becomes true after the first frame has applied the track parameters; close does not reset
     * it.
     */
    private volatile boolean paramsSet = false;
    volatile boolean initialized = false;
    /**
     * True from the moment a frame is handed over until FrameTask.run finishes, so only one frame
     * is queued or processed at a time.
     */
    private volatile AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * Guards the shutdown check in submitFrame and the shutdown in close, so execute is never
     * called between the check and the shutdown.
     */
    private final Object lock = new Object();
    private ExecutorService trackingExecutor;
    private ExecutorService controlExecutor;
    /**
     * A single reusable task; submitFrame stores the frame in it before each execution.
     */
    FrameTask frameTask = null;
    Listener listener = null;

    final public void start() {
        // Start-up runs on the control thread; until initialized becomes true, submitFrame drops
        // frames and the dot commands are ignored.
        controlExecutor.submit(new TrackingInitTask(this));
    }

    /**
     * Returns false only when tracking is not initialized; a frame skipped because another is in
     * progress still returns true.
     */
    final public boolean submitFrame(ImageFrame image) {
        if (!initialized) {
            Logger.e(FaceTracker.TAG, "Dropping frame, tracking not inited");
            return false;
        }

        // Only the caller that switches busy from false to true hands its frame over; other frames
        // are dropped without being queued.
        if (busy.compareAndSet(false, true)) {
            synchronized (lock) {
                // After close has shut the executor down, the frame is dropped and busy stays
                // true.
                if (!trackingExecutor.isShutdown()) {
                    frameTask.frame = image;
                    trackingExecutor.execute(frameTask);
                }
            }
        }
        return true;
    }

    public FaceTracker(TrackerSettings settings, int minDotPositionCount) {
        super();
        this.settings = settings;
        this.minDotPositionCount = minDotPositionCount;
        trackingExecutor = Executors.newSingleThreadExecutor();
        controlExecutor = Executors.newSingleThreadExecutor();
        // Replacing the static counter restarts FPS measurement for this tracker.
        fpsCounter = new FpsCounter();
    }

    final public void setDotPosition(final DotPosition dotPosition) {
        if (!initialized) {
            Logger.e(TAG, "Ignoring setDotPosition() tracking not inited");
            return;
        }

        // Runs on the tracking thread after any frames already queued there; the timestamp uses
        // the same origin as frame timestamps.
        Runnable command = new Runnable() {
            @Override
            public final void run() {
                try {
                    long timestamp = System.currentTimeMillis() - initTimeMillis;
                    // The position is sent only in liveness-dot mode; DotPosition gives 0 or 100
                    // on each axis.
                    if (trackHandler.getParam(Parameter.TRACK_TRACKING_MODE).equals(TrackTrackingMode.LIVENESS_DOT.toString())) {
                        Logger.i(TAG, "Setting dot position: " + dotPosition + ", timestamp: " + timestamp);
                        trackHandler.setLivenessDotPosition(dotPosition.getXPosition(), dotPosition.getYPosition(), timestamp);
                    } else {
                        Logger.w(TAG, "Invalid tracking mode. Dot position not set.");
                    }
                } catch (IFaceException e) {
                    // A redundant position means the face was not tracked within the liveness
                    // window. Tracking is marked uninitialized so new frames and commands are
                    // refused, and the listener is asked to restart. Other error codes are
                    // ignored.
                    if (e.getCode() == IFaceExceptionCode.LIVENESS_DOT_POSITION_REDUNDANT_DEFINITION) {
                        Logger.e(TAG, "Face was not tracked within the liveness tracking window.");
                        initialized = false;
                        listener.onRestartRequired();
                    }
                }
            }
        };

        trackingExecutor.execute(command);
    }

    /**
     * FrameTask copies this field into a local variable before checking and calling it, so a close
     * between the check and the call cannot make it call null.
     */
    final public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    final public void setDotTracking(final boolean dotTracking) {
        if (!initialized) {
            Logger.e(TAG, "Ignoring setDotTracking() tracking not inited");
            return;
        }

        // Runs on the tracking thread; switching to object tracking first cleans every track.
        Runnable command = new Runnable() {
            @Override
            public final void run() {
                String mode;
                if (dotTracking) {
                    mode = TrackTrackingMode.LIVENESS_DOT.toString();
                } else {
                    mode = TrackTrackingMode.OBJECT_TRACKING.toString();
                    for (Track track : tracks) {
                        track.clean();
                    }
                }
                Logger.i(TAG, "Setting tracking mode: " + mode);
                trackHandler.setParam(Parameter.TRACK_TRACKING_MODE, mode);
            }
        };

        trackingExecutor.execute(command);
    }

    @Override
    final public void close() {
        // Cleared first so that frames still in progress stop reporting results.
        listener = null;
        controlExecutor.submit(new Runnable() {
            @Override
            public final void run() {
                // Under the lock, so submitFrame cannot queue a frame after shutdown. Already
                // queued work, including mode and dot commands, still runs, and the wait lasts at
                // most 10 seconds.
                synchronized (lock) {
                    initialized = false;
                    trackingExecutor.shutdown();
                    try {
                        long timeOut = 10;
                        trackingExecutor.awaitTermination(timeOut, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Logger.e(TAG, "Could not terminate executors " + e.getMessage());
                    }
                }
                // Tracks and the handler are closed on the control thread once the wait has
                // returned.
                for (final Track track : tracks) {
                    track.close();
                }
                trackHandler.close();
                // The control executor shuts itself down from within its own task, after finishing
                // this task.
                controlExecutor.shutdown();
            }
        });
    }

    /**
     * Processes the stored frame in this order: it converts the frame to BGR, applies the track
     * parameters on the first run, tracks, filters and reports, then releases busy.
     */
    final class FrameTask implements Runnable {
        private ImageFrame frame;

        @Override
        final public void run() {
            fpsCounter.recordFrame();
            frameCounter++;
            if (frameCounter >= 20) {
                frameCounter = 0;
                Logger. i(TAG, "FPS : " + fpsCounter.getFps() + " fps");
            }
            RawBGRImage rawBGRImage = FrameToBgrConverter.convert(frame);
            if (!paramsSet) {
                // The minimum and maximum object sizes come from the eye-distance settings;
                // discovery runs every 1000 ms, and the minimum dot position count comes from the
                // constructor.
                trackHandler.setParam(Parameter.TRACK_MIN_OBJECT_SIZE, Integer.toString(settings.getMinEyeDistance()));
                trackHandler.setParam(Parameter.TRACK_MAX_OBJECT_SIZE, Integer.toString(settings.getMaxEyeDistance()));
                trackHandler.setParam(Parameter.TRACK_TRACKING_MODE, TrackTrackingMode.OBJECT_TRACKING.toString());
                int frequency = 1000;
                trackHandler.setParam(Parameter.TRACK_DISCOVERY_FREQUENCE_MS, String.valueOf(frequency));
                trackHandler.setParam(Parameter.TRACK_MIN_DOT_POSITION_COUNT, String.valueOf(minDotPositionCount));
                Logger.i(TAG, "Setting track parameters, min eye dist : " + settings.getMinEyeDistance() + ", max eye dist " + settings.getMaxEyeDistance());
                paramsSet = true;
            }

            long startTimeMillis = System.currentTimeMillis();
            // Milliseconds since initTimeMillis, on the same clock as dot positions.
            long timestamp = System.currentTimeMillis() - initTimeMillis;
            trackHandler.track(rawBGRImage, timestamp, tracks);
            long elapsedMillis = System.currentTimeMillis() - startTimeMillis;
            // Keeps only tracked objects; lost tracks are cleaned here.
            ArrayList<Track> filteredTracks = new ArrayList();
            for (Track track : tracks) {
                if (track.getState() == TrackState.TRACKED) {
                    filteredTracks.add(track);
                } else if (track.getState() == TrackState.LOST) {
                    track.clean();
                }
            }

            Logger. i(TAG, "TIME 1 - Tracking of faces [ms] : " + elapsedMillis + ", tracked objects count = " + filteredTracks.size() + " timeStamp = " + timestamp);
            Track faceTrack = null;
            // Picks the first track whose type is FACE.
            for (int i = 0; i < filteredTracks.size(); i++) {
                if (filteredTracks.get(i).getState() != TrackState.TRACKED) {
                    filteredTracks.clear();
                } else if (filteredTracks.get(i).getType() == TrackType.FACE) {
                    faceTrack = filteredTracks.get(i);
                    break;
                }
            }

            Listener currentListener = listener;
            if (currentListener != null) {
                // If the only tracked objects are not faces, onFaceTracked still runs, with a null
                // track.
                if (filteredTracks.size() > 0) {
                    currentListener.onFaceTracked(faceTrack, frame);
                } else {
                    currentListener.onNoFace();
                }
            }
            // Releases the slot so that submitFrame accepts the next frame.
            busy.set(false);
        }
    }

    /**
     * onFaceTracked, onNoFace and onRestartRequired are called from the tracking thread.
     */
    public interface Listener {
        void onRestartRequired();

        void onInitialized();

        void onNoFace();

        void onFaceTracked(Track track, ImageFrame imageFrame);
    }
}
