package com.bribetra.dot.example;

import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.FaceTesting;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A try of the capture screen examples behind the licence: it starts the face library as DotSdkManager does once the
 * licence passed (test code only), then runs each screen on the pictures of the folder named by -Dframes.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureExamplesTry {
    private DotFaceLibrary library;

    @Before
    public void start() {
        library = FaceTesting.start(false, false, DotFaceDetectionFastModule.of());
    }

    @After
    public void stop() {
        library.deinitialize();
    }

    @Test
    public void autoCapture() {
        FaceAutoCaptureExample.run(System.getProperty("frames"));
    }

    @Test
    public void simpleCapture() {
        FaceSimpleCaptureExample.run(System.getProperty("frames"));
    }
}
