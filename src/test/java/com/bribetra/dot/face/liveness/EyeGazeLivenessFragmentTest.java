/*
 * Runs the eye-gaze liveness fragment on 1200 frames of one face picture with a single-segment
 * configuration. The tests check that the session finishes with confidence 1 and one segment
 * image, also after the fragment's view has been destroyed and recreated. Screen records states
 * and the finished result. The tests call start() themselves and poll with
 * LivenessTesting.runUntil, since the work runs on camera threads while the main looper is
 * advanced in steps.
 */
package com.bribetra.dot.face.liveness;

import static com.bribetra.dot.face.FaceTesting.picture;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.bribetra.dot.autocapture.ScreenCorner;
import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.FaceTesting;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.eyegazeliveness.DotFaceEyeGazeLivenessModule;
import com.bribetra.dot.face.liveness.eyegaze.EyeGazeLivenessConfiguration;
import com.bribetra.dot.face.liveness.eyegaze.EyeGazeLivenessFragment;
import com.bribetra.dot.face.liveness.eyegaze.EyeGazeLivenessState;
import com.bribetra.dot.face.liveness.eyegaze.Segment;
import com.bribetra.dot.face.liveness.eyegaze.SegmentImage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EyeGazeLivenessFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DotFaceLibrary library;

    @After
    public void stop() {
        // film() sets this property, so it is cleared for the next test.
        System.clearProperty("camera.frames.dir");
        // library is null when hosting failed before the library started.
        if (library != null) library.deinitialize();
    }

    private Screen hostOneSegmentScreen() throws Exception {
        // Frames are written, and the camera permission granted, before the library starts and the
        // fragment is hosted.
        LivenessTesting.film(folder.getRoot(), 1200, picture(true, 0.3, 8));
        library = FaceTesting.start(true, true, DotFaceDetectionFastModule.of(), DotFaceEyeGazeLivenessModule.of());
        // One TOP_LEFT segment with minValidSegmentCount(1), so a single valid segment finishes
        // the session.
        EyeGazeLivenessConfiguration configuration = new EyeGazeLivenessConfiguration.Builder(
                Collections.singletonList(new Segment(ScreenCorner.TOP_LEFT, 100))).minValidSegmentCount(1).build();
        return LivenessTesting.host(new Screen(), configuration);
    }

    @Test
    public void oneSegmentSessionFinishesWithItsImage() throws Exception {
        Screen screen = hostOneSegmentScreen();
        screen.start();
        // images stays null until onFinished, and runUntil gives up after 30 s.
        LivenessTesting.runUntil(() -> screen.images != null);

        assertEquals(1.0f, screen.confidence, 0f);
        assertEquals(1, screen.images.size());
        assertEquals(ScreenCorner.TOP_LEFT, screen.images.get(0).getSegment().getCorner());
        // The last reported state is OK.
        assertEquals(EyeGazeLivenessState.OK, screen.states.get(screen.states.size() - 1));
    }

    @Test
    public void aRecreatedViewStillRunsTheSession() throws Exception {
        Screen screen = hostOneSegmentScreen();
        FragmentManager fragments = screen.getParentFragmentManager();
        // Detach then attach destroys and recreates the view while keeping the same fragment
        // instance.
        fragments.beginTransaction().detach(screen).commitNow();
        fragments.beginTransaction().attach(screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Started only after the view is recreated, so the session must work with the new view.
        screen.start();
        LivenessTesting.runUntil(() -> screen.images != null);

        assertEquals(1, screen.images.size());
    }

    /**
     * Overriding start() in this package lets the tests call it, because Java opens protected
     * members to classes in the same package as the overriding class.
     */
    public static class Screen extends EyeGazeLivenessFragment {
        final List<EyeGazeLivenessState> states = new ArrayList<>();
        float confidence;
        List<SegmentImage> images;

        @Override
        protected void start() {
            super.start();
        }

        /**
         * The other callbacks are ignored; the tests judge only by onFinished and the states.
         */
        @Override protected void onEyesNotDetected() { }
        @Override protected void onFaceTrackingFailed() { }
        @Override protected void onNoMoreSegments() { }
        @Override protected void onStopped() { }
        @Override public void onNoCameraPermission() { }

        @Override
        protected void onFinished(float confidence, List<SegmentImage> segmentImages) {
            this.confidence = confidence;
            // Set last, after confidence, because the tests wait on images becoming non-null.
            images = segmentImages;
        }

        @Override
        protected void onStateChanged(EyeGazeLivenessState livenessState) {
            // Every state in arrival order; the test reads the last one.
            states.add(livenessState);
        }
    }
}
