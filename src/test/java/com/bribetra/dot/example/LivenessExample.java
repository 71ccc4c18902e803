package com.bribetra.dot.example;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bribetra.dot.autocapture.ScreenCorner;
import com.bribetra.dot.camera.CameraPreviewFragmentTest;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.expressionneutral.DotFaceExpressionNeutralModule;
import com.bribetra.dot.face.eyegazeliveness.DotFaceEyeGazeLivenessModule;
import com.bribetra.dot.face.liveness.eyegaze.EyeGazeLivenessConfiguration;
import com.bribetra.dot.face.liveness.eyegaze.EyeGazeLivenessFragment;
import com.bribetra.dot.face.liveness.eyegaze.EyeGazeLivenessState;
import com.bribetra.dot.face.liveness.eyegaze.Segment;
import com.bribetra.dot.face.liveness.eyegaze.SegmentImage;
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessConfiguration;
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessFragment;
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult;
import com.bribetra.dot.face.liveness.smile.SmileLivenessConfiguration;
import com.bribetra.dot.face.liveness.smile.SmileLivenessFragment;
import com.bribetra.dot.face.liveness.smile.SmileLivenessResult;
import com.bribetra.dot.face.modules.DotFaceModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The liveness screens (smile, magnifeye, eyegaze) as a caller subclasses them: each prints its callbacks. run hosts
 * one in an activity whose camera (the stand-in) films the pictures of a folder, starts it and waits for its end.
 * Run alone, without the face library, the screen's start is refused by its module gate, which it prints.
 */
@RunWith(RobolectricTestRunner.class)
public final class LivenessExample {
    static final List<DotFaceModule> MODULES = Arrays.asList(DotFaceDetectionFastModule.of(),
            DotFaceExpressionNeutralModule.of(), DotFaceEyeGazeLivenessModule.of());
    static volatile boolean done;

    @Test
    public void main() throws Exception {
        try {
            run(System.getProperty("screen", "smile"), System.getProperty("frames"));
        } catch (IllegalStateException refused) {
            System.out.println("start refused: " + refused.getMessage());
        }
    }

    public static void run(String screen, String framesDir) throws InterruptedException {
        System.setProperty("camera.frames.dir", framesDir);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Bundle arguments = new Bundle();
        Fragment fragment;
        switch (screen) {
            case "smile":
                arguments.putSerializable("configuration", new SmileLivenessConfiguration.Builder().build());
                fragment = new Smile();
                break;
            case "magnifeye":
                arguments.putSerializable("configuration", new MagnifEyeLivenessConfiguration.Builder().build());
                fragment = new MagnifEye();
                break;
            default:
                arguments.putSerializable("configuration", new EyeGazeLivenessConfiguration.Builder(Arrays.asList(
                        new Segment(ScreenCorner.TOP_LEFT, 300), new Segment(ScreenCorner.BOTTOM_RIGHT, 300))).minValidSegmentCount(1).build());
                fragment = new EyeGaze();
        }
        fragment.setArguments(arguments);
        FragmentActivity activity = Robolectric.buildActivity(CameraPreviewFragmentTest.HostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        if (fragment instanceof Smile) ((Smile) fragment).start();
        if (fragment instanceof MagnifEye) ((MagnifEye) fragment).start();
        if (fragment instanceof EyeGaze) ((EyeGaze) fragment).begin();
        long end = System.currentTimeMillis() + 60_000;
        while (!done && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        System.out.println(done ? "done" : "no end within 60 s");
    }

    public static class Smile extends SmileLivenessFragment {
        @Override public void onFinished(SmileLivenessResult result) {
            System.out.println("onFinished: neutral " + result.getBgrRawImage().getSize() + ", smile "
                    + result.getSmileExpressionBgrRawImage().getSize() + ", content " + result.getContent().length + " bytes");
            done = true;
        }
        @Override protected void onCriticalFacePresenceLost() { System.out.println("onCriticalFacePresenceLost"); }
        @Override public void onStopped() { System.out.println("onStopped"); }
        @Override public void onProcessed(FaceAutoCaptureDetection detection) { System.out.println("onProcessed " + detection.getValidatorIdentifiers()); }
        @Override public void onNoCameraPermission() { System.out.println("onNoCameraPermission"); }
    }

    public static class MagnifEye extends MagnifEyeLivenessFragment {
        @Override public void onFinished(MagnifEyeLivenessResult result) {
            System.out.println("onFinished: distant " + result.getBgrRawImage().getSize() + ", content " + result.getContent().length + " bytes");
            done = true;
        }
        @Override public void onStopped() { System.out.println("onStopped"); }
        @Override public void onProcessed(FaceAutoCaptureDetection detection) { System.out.println("onProcessed " + detection.getValidatorIdentifiers()); }
        @Override public void onNoCameraPermission() { System.out.println("onNoCameraPermission"); }
    }

    public static class EyeGaze extends EyeGazeLivenessFragment {
        void begin() { start(); }
        private void end(String callback) { System.out.println(callback); done = true; }
        @Override protected void onFinished(float confidence, List<SegmentImage> segmentImages) {
            end("onFinished: confidence " + confidence + ", " + segmentImages.size() + " segment images");
        }
        @Override protected void onEyesNotDetected() { end("onEyesNotDetected"); }
        @Override protected void onFaceTrackingFailed() { end("onFaceTrackingFailed"); }
        @Override protected void onNoMoreSegments() { end("onNoMoreSegments"); }
        @Override protected void onStateChanged(EyeGazeLivenessState state) { System.out.println("onStateChanged " + state); }
        @Override protected void onStopped() { System.out.println("onStopped"); }
        @Override public void onNoCameraPermission() { System.out.println("onNoCameraPermission"); }
    }
}
