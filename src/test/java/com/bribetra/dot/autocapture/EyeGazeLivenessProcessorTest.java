/*
 * Drives the eye-gaze liveness processor through a face tracker with NV21 frames of a drawn face,
 * and records what its listener reports. run feeds a frame every 15 ms for at most 5 seconds, or
 * until a result is recorded, pointing the drawn eyes at whichever corner the processor last asked
 * for and confirming each requested transition before the next frame. Tests then check either the
 * recorded results (a confidence with a segment image count, or a string event) or the recorded
 * states when no session starts.
 */
package com.bribetra.dot.autocapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bribetra.dot.core.geometry.RectangleInt;
import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.FaceTesting;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.eyegazeliveness.DotFaceEyeGazeLivenessModule;
import com.bribetra.dot.face.liveness.eyegaze.EyeGazeLivenessConfiguration;
import com.bribetra.dot.face.liveness.eyegaze.EyeGazeLivenessState;
import com.bribetra.dot.face.liveness.eyegaze.Segment;
import com.bribetra.dot.image.ImageSize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The eye gaze decision: face size and quality states, then each segment's gaze against its corner. */
@RunWith(RobolectricTestRunner.class)
public class EyeGazeLivenessProcessorTest {
    /**
     * Frame size in pixels; nv21 centres the face at (100, 120), the middle of this frame.
     */
    private static final int W = 200, H = 240;
    private DotFaceLibrary library;
    /**
     * Holds mixed types: a confidence with an image count on success, otherwise one string per
     * event; run stops as soon as it is non-empty.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<EyeGazeLivenessState> states = new ArrayList<>();
    /**
     * Volatile so the frame loop sees what the listener callbacks write, whichever thread they run
     * on.
     */
    private volatile ScreenCorner target;
    private volatile boolean transitionAsked;
    /**
     * Passed to the configuration in run; one test lowers it before calling run.
     */
    private double proximityTolerance = 0.5;
    private boolean shadowed;

    @Before
    public void start() {
        library = FaceTesting.start(true, true, DotFaceDetectionFastModule.of(), DotFaceEyeGazeLivenessModule.of());
    }

    @After
    public void stop() {
        library.deinitialize();
    }

    @Test
    public void gazeFollowingTheCornersFinishesWithFullConfidence() throws Exception {
        // Two segments at full confidence give confidence 1.0 and one saved image per segment.
        assertEquals(Arrays.asList(1.0f, 2), run(false, 60));
    }

    @Test
    public void gazeAgainstTheCornersRunsOutOfSegments() throws Exception {
        assertEquals(Arrays.asList("no more segments"), run(true, 60));
    }

    @Test
    public void gazeFollowingTheCornersTooLittleForASmallToleranceRunsOutOfSegments() throws Exception {
        proximityTolerance = 0.2;
        assertEquals(Arrays.asList("no more segments"), run(false, 60));
    }

    @Test
    public void darkFaceHalfInShadowIsLowQualityAndStartsNoSession() throws Exception {
        shadowed = true;
        run(false, 60);
        assertTrue(results.isEmpty());
        assertEquals(Arrays.asList(EyeGazeLivenessState.LOW_QUALITY_FACE), states);
    }

    @Test
    public void faceBelowTheMinimumSizeIsTooFarAndStartsNoSession() throws Exception {
        // A half width of 22 draws a face 44 pixels wide, against 120 pixels in the other tests.
        run(false, 22);
        assertTrue(results.isEmpty());
        assertEquals(Arrays.asList(EyeGazeLivenessState.FACE_TOO_FAR), states);
    }

    /** Films a face of the given half width whose eyes look at the target corner (or away from it). */
    private List<Object> run(boolean lookAway, int halfWidth) throws Exception {
        EyeGazeLivenessConfiguration configuration = new EyeGazeLivenessConfiguration.Builder(Arrays.asList(
                new Segment(ScreenCorner.TOP_LEFT, 50), new Segment(ScreenCorner.BOTTOM_RIGHT, 50))).minValidSegmentCount(2).proximityTolerance(proximityTolerance).build();
        FaceTracker tracker = new FaceTracker(new TrackerSettings(10, 4000), 2);
        EyeGazeLivenessProcessor processor = new EyeGazeLivenessProcessor(tracker, 0.1, 0.3);
        processor.setListener(new Recorder());
        // The configuration is handed over before start, so the session runs with these segments.
        processor.process(EyeGazeConfig.from(configuration));
        processor.start();
        // The first target is the first segment's corner, before any transition has been asked
        // for.
        target = ScreenCorner.TOP_LEFT;
        long end = System.currentTimeMillis() + 5000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            // The transition is confirmed on the loop thread, so the frame that follows already
            // shows the gaze at the new target.
            if (transitionAsked) {
                transitionAsked = false;
                processor.onTransitionFinished();
            }
            PointLook look = new PointLook(target, lookAway);
            tracker.submitFrame(new ImageFrame(nv21(halfWidth, look.dx, look.eyeY, shadowed), new TransformConfig(new ImageSize(W, H),
                    ScaleType.CENTER_INSIDE, RectangleInt.of(0, 0, W, H), 1f), 0, ImageFrameFormat.YUV));
            // At 15 ms per frame, the 5-second limit allows at most about 333 frames.
            Thread.sleep(15);
        }
        processor.close();
        return results;
    }

    private static final class PointLook {
        final int dx;
        final double eyeY;

        PointLook(ScreenCorner corner, boolean away) {
            // Comparing booleans with != acts as exclusive or, so looking away flips each
            // direction; for a corner whose point has x < 0.5 and y < 0.5, looking at it gives dx
            // −5 and eyeY 0.25, and looking away gives 5 and 0.35.
            boolean left = corner.getPoint().x < 0.5f != away, up = corner.getPoint().y < 0.5f != away;
            dx = left ? -5 : 5;
            eyeY = up ? 0.25 : 0.35;
        }
    }

    /**
     * A skin-coloured oval on a plain background with dark eyes shifted by dx and at eyeY of its height, as NV21;
     * shadowed, the picture is darkened and the face's left half darker still.
     */
    private static byte[] nv21(int halfWidth, int dx, double eyeY, boolean shadowed) {
        byte[] out = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Coordinates are normalised to the oval, whose vertical radius is 4/3 of its
                // horizontal one; with half width 60 that is 60 by 80 pixels.
                double ox = (x - 100) / (double) halfWidth, oy = (y - 120) / (halfWidth * 4 / 3.0);
                int grey = shadowed ? 40 : 190;
                if (ox * ox + oy * oy <= 1) {
                    // Shadowed, the face is 20 left of x = 100 and 70 right of it, on a background
                    // of 40; otherwise it is 160 on 190.
                    grey = !shadowed ? 160 : x < 100 ? 20 : 70;
                    // Two eyes sit 0.4 half widths either side of the shifted centre with a
                    // horizontal radius of 6; for half width 60 and dx −5 they are centred at x =
                    // 71 and x = 119.
                    double ex = Math.abs(Math.abs(x - 100 - dx) - halfWidth * 0.4) / 6.0;
                    // eyeY is a fraction of the oval's height measured from its top; for half
                    // width 60 the top is y = 40, the height 160, so eyeY 0.25 puts the eyes at y
                    // = 80.
                    double ey = (y - (120 - halfWidth * 4 / 3.0) - eyeY * halfWidth * 8 / 3.0) / 5.0;
                    if (ex * ex + ey * ey <= 1) grey = shadowed ? 5 : 40;
                }
                out[y * W + x] = (byte) grey;
            }
        }
        // Every chroma byte after the W × H luma plane is 128, so the frame has no colour and only
        // luma carries the picture.
        Arrays.fill(out, W * H, out.length, (byte) 128);
        return out;
    }

    private final class Recorder implements EyeGazeLivenessProcessor.Listener {
        @Override public void onStopRequested() { }
        @Override public void onStateChanged(EyeGazeLivenessState state) { states.add(state); }
        /**
         * Confidence and image count are added together, so a finished session shows up as a
         * two-element list.
         */
        @Override public void onFinished(float confidence, ArrayList segmentImages) { results.addAll(Arrays.asList(confidence, segmentImages.size())); }
        @Override public void onNoMoreSegments() { results.add("no more segments"); }
        @Override public void onFaceTrackingFailed() { results.add("tracking failed"); }
        @Override public void onEyesNotDetected() { results.add("eyes not detected"); }

        @Override
        public void onStartTransition(PositionSegment segment) {
            // The corner stored here steers the drawn gaze from the next frame on.
            target = segment.getCorner();
            transitionAsked = true;
        }
    }
}
