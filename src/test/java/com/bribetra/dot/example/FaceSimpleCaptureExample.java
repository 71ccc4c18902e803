package com.bribetra.dot.example;

import android.os.Bundle;

import com.bribetra.dot.face.simplecapture.FaceSimpleCaptureConfiguration;
import com.bribetra.dot.face.simplecapture.FaceSimpleCaptureFragment;
import com.bribetra.dot.face.simplecapture.FaceSimpleCaptureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executor;

/**
 * The simple capture screen example (README): a FaceSimpleCaptureFragment that asks for a capture at once and prints its
 * callbacks, hosted like FaceAutoCaptureExample on the pictures of the folder named by -Dframes (refused without the
 * face library; CaptureExamplesTry runs it behind the licence).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceSimpleCaptureExample {

    @Test
    public void main() {
        run(System.getProperty("frames"));
    }

    public static void run(String framesDir) {
        FaceAutoCaptureExample.host(new PrintingFragment(), new FaceSimpleCaptureConfiguration.Builder().build(), framesDir);
    }

    public static class PrintingFragment extends FaceSimpleCaptureFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            start();
            requestCapture();
        }

        @Override
        protected Executor getImageAnalyzerExecutor() {
            return FaceAutoCaptureExample.MAIN_LOOPER;
        }

        @Override
        public void onCaptured(FaceSimpleCaptureResult result) {
            System.out.println("onCaptured: " + result.getBgrRawImage().getSize() + ", face confidence "
                    + result.getDetectedFace().getConfidence() + ", content " + result.getContent().length + " bytes");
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
