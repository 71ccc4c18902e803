package com.bribetra.dot.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bribetra.dot.camera.CameraPreviewFragmentTest;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureConfiguration;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureFragment;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.concurrent.Executor;

/**
 * The auto capture screen example (README): a FaceAutoCaptureFragment that prints its callbacks, hosted by a Robolectric
 * activity, the camera stand-in filming the pictures of the folder named by -Dframes. The face library is not started
 * here (the licence stays in force), so start() is refused by its module gate; CaptureExamplesTry runs it behind the licence.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAutoCaptureExample {
    /** The stand-in camera hands the next frame once the last is closed: analysing on the main looper keeps UI events in step. */
    static final Executor MAIN_LOOPER = new Handler(Looper.getMainLooper())::post;

    @Test
    public void main() {
        run(System.getProperty("frames"));
    }

    public static void run(String framesDir) {
        host(new PrintingFragment(), new FaceAutoCaptureConfiguration.Builder().build(), framesDir);
    }

    /** Adds the fragment with its configuration to a new activity and lets the camera film the folder. */
    static void host(Fragment fragment, Serializable configuration, String framesDir) {
        System.setProperty("camera.frames.dir", framesDir);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Bundle arguments = new Bundle();
        arguments.putSerializable("configuration", configuration);
        fragment.setArguments(arguments);
        FragmentActivity activity = Robolectric.buildActivity(CameraPreviewFragmentTest.HostActivity.class).setup().get();
        try {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        } catch (IllegalStateException e) {
            System.out.println("start refused: " + e.getMessage());
            return;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts in onCreate, as the app's capture screen does, and prints what it is told. */
    public static class PrintingFragment extends FaceAutoCaptureFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            start();
        }

        @Override
        protected Executor getImageAnalyzerExecutor() {
            return MAIN_LOOPER;
        }

        @Override
        public void onProcessed(FaceAutoCaptureDetection detection) {
            System.out.println("onProcessed: face " + (detection.getDetectedFace() != null) + ", " + detection.getPosition()
                    + ", failing " + detection.getValidatorIdentifiers());
        }

        @Override
        public void onCandidateSelectionStarted() {
            System.out.println("onCandidateSelectionStarted");
        }

        @Override
        public void onCaptured(FaceAutoCaptureResult result) {
            System.out.println("onCaptured: " + result.getBgrRawImage().getSize() + ", face confidence "
                    + (result.getDetectedFace() == null ? null : result.getDetectedFace().getConfidence())
                    + ", content " + result.getContent().length + " bytes");
        }

        @Override
        public void onStopped() {
            System.out.println("onStopped");
        }

        @Override
        public void onNoCameraPermission() {
            System.out.println("onNoCameraPermission");
        }
    }
}
