/*
 * Tests the face auto-capture and simple-capture fragments end to end under Robolectric. Each test
 * writes PNG frames into a temporary folder, points the system property camera.frames.dir at it,
 * and hosts a fragment subclass whose callbacks record what the screen reports. Setup starts the
 * face library with only the fast detection module and grants the camera permission. Teardown
 * deinitialises the library and clears the property. The subclasses call start() in onCreate and
 * analyse on a swappable executor, by default the main looper, so the looper idling inside host()
 * drives a whole session before the assertions run.
 */
package com.bribetra.dot.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bribetra.dot.camera.CameraPreviewFragmentTest;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureConfiguration;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureFragment;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureResult;
import com.bribetra.dot.face.autocapture.QualityAttributeThresholds;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.simplecapture.FaceSimpleCaptureConfiguration;
import com.bribetra.dot.face.simplecapture.FaceSimpleCaptureFragment;
import com.bribetra.dot.face.simplecapture.FaceSimpleCaptureResult;
import com.bribetra.dot.image.BgrRawImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

/** The auto capture and simple capture screens on frames of drawn pictures from the camera stand-in, behind the licence. */
@RunWith(RobolectricTestRunner.class)
public class FaceCaptureScreensTest {
    /** The stand-in camera hands the next frame once the last is closed: analysing on the main looper keeps UI events in step. */
    static final Executor MAIN = new Handler(Looper.getMainLooper())::post;

    /**
     * Fresh folder per test; frames() appends to it, so frames written by two calls in one test
     * form a single sequence.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DotFaceLibrary library;

    @Before
    public void start() {
        // Licence without matching or passive liveness, and only the detection module, so any
        // feature needing another module category is refused (see the background uniformity test).
        library = FaceTesting.start(false, false, DotFaceDetectionFastModule.of());
        // Without the granted permission the fragments would take the onNoCameraPermission path
        // instead of filming.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        library.deinitialize();
        // frames() sets this property; clearing it keeps one test's folder from feeding the next.
        System.clearProperty("camera.frames.dir");
    }

    @Test
    public void autoCaptureCapturesAFaceAfterCandidateSelection() throws Exception {
        // the result comes at about the 32nd frame: the frames before the deferred start are dropped
        AutoCapture fragment = host(new AutoCapture(), autoCaptureConfiguration(), frames(120, true, 270));

        assertNotNull(fragment.result);
        assertNotNull(fragment.result.getDetectedFace());
        assertTrue(fragment.result.getContent().length > 0);
        // Candidate selection is reported once for the one session.
        assertEquals(1, fragment.candidateSelectionStarted);
        // The last detection before the capture passed every validator, so its list of failed
        // identifiers is empty.
        assertTrue(fragment.detections.get(fragment.detections.size() - 1).getValidatorIdentifiers().isEmpty());
        // onStopped follows the capture, so a session ends by itself after its result.
        assertTrue(fragment.stopped);
    }

    @Test
    public void aFaceTooFarIsRefusedWithItsInstructionUntilACaptureIsRequested() throws Exception {
        // captureAfter = 4 makes onProcessed call requestCapture when the fourth detection
        // arrives.
        AutoCapture fragment = new AutoCapture();
        fragment.captureAfter = 4;
        // Width 400 gives 400x480 frames with the 200x240 picture centred, so the face is small in
        // the frame; detectionLayerVisible(true) is what makes the detection view visible below.
        host(fragment, new FaceAutoCaptureConfiguration.Builder().detectionLayerVisible(true).build(), frames(8, true, 400));

        // A refused face never reaches candidate selection.
        assertEquals(0, fragment.candidateSelectionStarted);
        // Index 2 is the third detection, still before the requested capture.
        FaceAutoCaptureDetection refused = fragment.detections.get(2);
        assertNotNull(refused.getDetectedFace());
        assertEquals("SIZE_TOO_SMALL", refused.getValidatorIdentifiers().get(0));
        // The first failed validator is shown as the on-screen instruction.
        TextView instruction = fragment.requireView().findViewById(R.id.instruction);
        assertEquals("Move closer", instruction.getText().toString());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.detection).getVisibility());
        // the requested capture takes the next frame as it is
        assertNotNull(fragment.result.getDetectedFace());
    }

    @Test
    public void aStartAfterTheStopRunsASecondSessionWithItsEvents() throws Exception {
        // restart makes onStopped call start() again after the first capture.
        AutoCapture fragment = new AutoCapture();
        fragment.restart = true;
        // 80 frames must cover both sessions, since each session's frames before its deferred
        // start are dropped.
        host(fragment, autoCaptureConfiguration(), frames(80, true, 270));

        // Two captures and two candidate selections show that the second session reports its own
        // events; the captures == 1 guard stops a third session.
        assertEquals(2, fragment.captures);
        assertEquals(2, fragment.candidateSelectionStarted);
    }

    @Test
    public void screensClosedBeforeTheirStartHaveNoControllerToCloseOnTheFrameStillComing() throws Exception {
        // Two frames are enough: only the first one is delivered, and it is held unrun.
        File dir = frames(2, true, 270);
        // Analysis tasks are collected here instead of running, which leaves the frame pending
        // while the screen is removed.
        List<Runnable> camera = new ArrayList<>();
        AutoCapture autoCapture = new AutoCapture();
        autoCapture.executor = camera::add;
        SimpleCapture simpleCapture = new SimpleCapture();
        simpleCapture.executor = camera::add;
        // Map.of gives no iteration order, so either screen may run first; both use the same
        // frames folder.
        for (Map.Entry<? extends Fragment, Serializable> screen : Map.of(autoCapture, autoCaptureConfiguration(),
                simpleCapture, new FaceSimpleCaptureConfiguration.Builder().build()).entrySet()) {
            Fragment fragment = host(screen.getKey(), screen.getValue(), dir);
            // Hosting delivered exactly one frame to the executor; the earlier iteration removed
            // its own task, so the count is 1 each time.
            assertEquals(1, camera.size());

            // commitNow removes the fragment synchronously, before the held frame runs.
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
            // the start, deferred until READY, never reached the analyzer
            camera.remove(0).run();
        }
    }

    @Test
    public void aBackgroundUniformityThresholdNeedsItsModule() {
        // A minimum background uniformity needs the BACKGROUND_UNIFORMITY module category, which
        // setup does not activate.
        FaceAutoCaptureConfiguration configuration = new FaceAutoCaptureConfiguration.Builder().qualityAttributeThresholds(
                new QualityAttributeThresholds.Builder().minBackgroundUniformity(0.5).build()).build();

        // The refusal comes out of host() itself, so the empty folder is never filmed.
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> host(new AutoCapture(), configuration, folder.getRoot()));
        assertEquals("Module category: 'BACKGROUND_UNIFORMITY' is not activated.", refused.getMessage());
    }

    @Test
    public void simpleCaptureTakesTheFirstFrameWithAFaceOnceRequested() throws Exception {
        // Three blank frames, then two face frames; the second call numbers its files after the
        // first, so the blanks are filmed first (frame000 to frame002, then frame003 and
        // frame004).
        File dir = frames(3, false, 270);
        frames(2, true, 270);
        // SimpleCapture requests the capture in onCreate, so the result must be the first frame
        // containing a face.
        SimpleCapture fragment = host(new SimpleCapture(), new FaceSimpleCaptureConfiguration.Builder().build(), dir);

        assertNotNull(fragment.result);
        assertNotNull(fragment.result.getDetectedFace());
        assertTrue(fragment.result.getContent().length > 0);
        assertTrue(fragment.stopped);
    }

    private static FaceAutoCaptureConfiguration autoCaptureConfiguration() {
        // Default builder values, shared by the tests that need no particular thresholds.
        return new FaceAutoCaptureConfiguration.Builder().build();
    }

    /** Writes count pictures (face or blank) of the given width into the frames folder; names keep them in order. */
    private File frames(int count, boolean face, int width) throws Exception {
        // The source is FaceTesting.picture: 200x240, eyes at 0.3 of the oval, mouth 8 px high.
        BgrRawImage picture = FaceTesting.picture(face, 0.3, 8);
        // Height is 6/5 of the width, for example 270 gives 324.
        int w = picture.getSize().getWidth(), h = picture.getSize().getHeight(), height = width * 6 / 5;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int p = 0; p < width * height; p++) {
            // Centres the picture in the frame: for 270x324 the offsets are (270-200)/2 = 35 and
            // (324-240)/2 = 42. A smaller width gives negative offsets, so the middle of the
            // picture is cropped instead.
            int x = p % width - (width - w) / 2, y = p / width - (height - h) / 2;
            // Pixels outside the picture use index 0, the picture's top-left pixel, which lies
            // outside the oval and so has the background colour.
            int i = x >= 0 && x < w && y >= 0 && y < h ? (y * w + x) * 3 : 0;
            byte[] b = picture.getBytes();
            // Turns the picture's blue, green, red byte order into a packed RGB int for
            // BufferedImage.
            int rgb = (b[i + 2] & 0xff) << 16 | (b[i + 1] & 0xff) << 8 | b[i] & 0xff;
            // skin texture (a fine checker) keeps the face sharp enough
            image.setRGB(p % width, p / width, rgb == 0xb4bec8 ? rgb : rgb + (p / width % 2 == x % 2 ? 0x0c0c0c : 0));
        }
        File dir = folder.getRoot();
        // Numbering starts at the number of files already present, so repeated calls append in
        // name order.
        int first = dir.list().length;
        for (int n = 0; n < count; n++) {
            // Three-digit zero padding keeps lexical order equal to filming order while there are
            // under 1000 files.
            ImageIO.write(image, "png", new File(dir, String.format("frame%03d.png", first + n)));
        }
        // Points the camera at this folder; stop() clears the property again.
        System.setProperty("camera.frames.dir", dir.getPath());
        return dir;
    }

    /**
     * Passes the configuration under the "configuration" argument key and adds the fragment
     * synchronously to a freshly set-up host activity. Idling the main looper then runs every
     * posted task, which with the default executor includes frame analysis, so the callbacks have
     * fired by the time this returns.
     */
    private static <F extends Fragment> F host(F fragment, Serializable configuration, File frames) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("configuration", configuration);
        fragment.setArguments(arguments);
        FragmentActivity activity = Robolectric.buildActivity(CameraPreviewFragmentTest.HostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Started in onCreate, as the app's capture screen does. */
    public static class AutoCapture extends FaceAutoCaptureFragment {
        /**
         * Every processed detection in arrival order; the tests index into it by position.
         */
        final List<FaceAutoCaptureDetection> detections = new ArrayList<>();
        FaceAutoCaptureResult result;
        int candidateSelectionStarted;
        /**
         * Zero never matches a list size of at least 1, so by default no capture is requested.
         */
        int captureAfter;
        int captures;
        /**
         * Replaced by a task-collecting executor in the removal test.
         */
        Executor executor = MAIN;
        boolean restart;
        boolean stopped;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Starting in onCreate means the start is deferred until the screen is ready, which is
            // why early frames are dropped.
            start();
        }

        @Override
        protected Executor getImageAnalyzerExecutor() {
            return executor;
        }

        @Override
        public void onProcessed(FaceAutoCaptureDetection detection) {
            detections.add(detection);
            // Equality rather than >= requests the capture only once.
            if (detections.size() == captureAfter) {
                requestCapture();
            }
        }

        @Override
        public void onStopped() {
            stopped = true;
            // Restarts only after the first capture, so the second stop ends the test's sessions.
            if (restart && captures == 1) {
                start();
            }
        }

        @Override
        public void onCaptured(FaceAutoCaptureResult result) {
            captures++;
            this.result = result;
        }

        @Override
        public void onCandidateSelectionStarted() {
            // Counted, not flagged, so the restart test can see one selection per session.
            candidateSelectionStarted++;
        }

        /**
         * Left empty because setup grants the permission.
         */
        @Override
        public void onNoCameraPermission() {
        }
    }

    /**
     * Records the simple-capture result and the stop; unlike AutoCapture it keeps no per-frame
     * detections.
     */
    public static class SimpleCapture extends FaceSimpleCaptureFragment {
        FaceSimpleCaptureResult result;
        boolean stopped;
        Executor executor = MAIN;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            start();
            // Requesting right after start leaves a capture pending from the first analysed frame,
            // so the first frame with a face is taken.
            requestCapture();
        }

        @Override
        protected Executor getImageAnalyzerExecutor() {
            // Same swappable executor as AutoCapture, used by the removal test.
            return executor;
        }

        @Override
        public void onCaptured(FaceSimpleCaptureResult result) {
            this.result = result;
        }

        @Override
        public void onStopped() {
            // Set when the session ends after its capture.
            stopped = true;
        }

        @Override
        public void onNoCameraPermission() {
        }
    }
}
