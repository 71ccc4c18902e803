/*
 * Tests the smile liveness screen in two ways: a run from a neutral face to a smiling one, and a
 * screen that is removed while an analyzer task is still queued. The first test films the frames,
 * starts the face library with the detection and neutral-expression modules, hosts the fragment
 * and waits for `onFinished`. The second test swaps the analyzer executor for a list that only
 * collects tasks. It can then remove the fragment first and run the pending frame by hand
 * afterwards.
 */
package com.bribetra.dot.face.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.FaceTesting;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.expressionneutral.DotFaceExpressionNeutralModule;
import com.bribetra.dot.face.liveness.smile.SmileLivenessConfiguration;
import com.bribetra.dot.face.liveness.smile.SmileLivenessFragment;
import com.bribetra.dot.face.liveness.smile.SmileLivenessResult;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class SmileLivenessFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DotFaceLibrary library;

    @After
    public void stop() {
        System.clearProperty("camera.frames.dir");
        if (library != null) library.deinitialize();
    }

    @Test
    public void neutralThenSmilingFaceFinishesWithBothImagesAndContent() throws Exception {
        // Both faces get the same first argument. Only the boolean changes between them, so the
        // frames differ in expression alone, matching the neutral-then-smiling order the test name
        // describes.
        LivenessTesting.film(folder.getRoot(), 40, LivenessTesting.face(220, false), LivenessTesting.face(220, true));
        // The neutral-expression module is loaded in addition to detection, and this screen's run
        // depends on it.
        library = FaceTesting.start(true, true, DotFaceDetectionFastModule.of(), DotFaceExpressionNeutralModule.of());

        Screen screen = LivenessTesting.host(new Screen(), new SmileLivenessConfiguration.Builder().build());
        screen.start();
        LivenessTesting.runUntil(() -> screen.result != null);

        assertNotNull(screen.result);
        assertTrue(screen.result.getContent().length > 0);
        // The main image is the one the face was detected in, meaning the neutral image.
        assertEquals(screen.result.getBgrRawImage(), screen.result.getDetectedFace().getImage());
        // The smile image must hold different bytes from the neutral one, so the result can't be
        // reporting one capture twice.
        assertFalse(Arrays.equals(screen.result.getSmileExpressionBgrRawImage().getBytes(), screen.result.getBgrRawImage().getBytes()));
        assertTrue(screen.processed > 0);
    }

    @Test
    public void aScreenClosedBeforeItsStartHasNoControllerToCloseOnTheFrameStillComing() throws Exception {
        // Two frames are enough here, because only one queued analyzer task is ever run.
        LivenessTesting.film(folder.getRoot(), 2, LivenessTesting.face(220, false));
        library = FaceTesting.start(true, true, DotFaceDetectionFastModule.of(), DotFaceExpressionNeutralModule.of());
        List<Runnable> camera = new ArrayList<>();
        Screen screen = new Screen();
        // Tasks are added to the list instead of being executed, so the test decides when the
        // first frame reaches the analyzer.
        screen.executor = camera::add;
        LivenessTesting.host(screen, new SmileLivenessConfiguration.Builder().build());
        // Hosting the screen has to queue exactly one task before anything runs.
        assertEquals(1, camera.size());

        // `commitNow` removes the fragment synchronously, before the queued frame runs.
        screen.getParentFragmentManager().beginTransaction().remove(screen).commitNow();
        // The queued frame now runs against a screen that has been removed. The test passes only
        // if this call throws nothing.
        camera.remove(0).run();
    }

    public static class Screen extends SmileLivenessFragment {
        SmileLivenessResult result;
        int processed;
        Executor executor;

        @Override
        protected Executor getImageAnalyzerExecutor() {
            // If no executor is set, the fragment's own executor is used, so the first test runs
            // normally.
            return executor != null ? executor : super.getImageAnalyzerExecutor();
        }

        @Override public void onFinished(SmileLivenessResult result) { this.result = result; }
        /**
         * Left empty so that losing the face doesn't trigger any behaviour in the test.
         */
        @Override protected void onCriticalFacePresenceLost() { }
        @Override public void onStopped() { }
        @Override public void onNoCameraPermission() { }

        @Override
        public void onProcessed(FaceAutoCaptureDetection detection) {
            processed++;
        }
    }
}
