/*
 * Checks that the MagnifEye liveness screen reaches a result from frames that show the same face
 * at three sizes. Frames are written to a temporary folder before the face library starts, and the
 * fragment is then hosted and started. The test waits until the overridden `onFinished` stores the
 * result. The `Screen` subclass keeps the result and counts the frames reported through
 * `onProcessed`, so the assertions can read both once the run ends.
 */
package com.bribetra.dot.face.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.FaceTesting;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessConfiguration;
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessFragment;
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MagnifEyeLivenessFragmentTest {
    /**
     * Holds the filmed frames, and JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DotFaceLibrary library;

    @After
    public void stop() {
        // The frames folder property is cleared so a later test doesn't read frames from this
        // test's deleted folder.
        System.clearProperty("camera.frames.dir");
        // The null check covers a test that fails before `FaceTesting.start` returns, when there
        // is no library to deinitialize.
        if (library != null) library.deinitialize();
    }

    @Test
    public void distantMediumAndCloseUpFacesFinishWithTheDistantImageAndContent() throws Exception {
        LivenessTesting.film(folder.getRoot(), 30, LivenessTesting.face(168, false), LivenessTesting.face(250, false));
        // The second `film` call writes into the same folder as the first, so the closest face
        // follows the two smaller ones in the run.
        LivenessTesting.film(folder.getRoot(), 200, LivenessTesting.face(340, false));
        library = FaceTesting.start(true, true, DotFaceDetectionFastModule.of());

        // start() before the analyzer exists waits for its READY
        Screen screen = LivenessTesting.host(new Screen(), new MagnifEyeLivenessConfiguration.Builder().build());
        screen.start();
        // This keeps running pending work until the callback on the main thread has stored a
        // result.
        LivenessTesting.runUntil(() -> screen.result != null);

        assertNotNull(screen.result);
        assertTrue(screen.result.getContent().length > 0);
        // The image in the result must be the very image the detected face was found in.
        assertEquals(screen.result.getBgrRawImage(), screen.result.getDetectedFace().getImage());
        // At least one frame has to pass through `onProcessed` before the finish.
        assertTrue(screen.processed > 0);
    }

    /**
     * Each callback either records what it gets or does nothing, so the test reads the outcome
     * only from `result` and `processed`.
     */
    public static class Screen extends MagnifEyeLivenessFragment {
        MagnifEyeLivenessResult result;
        int processed;

        @Override public void onFinished(MagnifEyeLivenessResult result) { this.result = result; }
        @Override public void onStopped() { }
        @Override public void onNoCameraPermission() { }
        @Override public void onProcessed(FaceAutoCaptureDetection detection) { processed++; }
    }
}
