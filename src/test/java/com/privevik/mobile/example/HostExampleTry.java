package com.privevik.mobile.example;

import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.FaceTesting;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.passiveliveness.DotFacePassiveLivenessModule;
import com.bribetra.dot.face.verification.DotFaceVerificationModule;
import com.privevik.mobile.FaceScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A try of the host example behind the licence (the face screens, A8-A9): it starts the face library with the app's
 * modules as DotSdkManager does once the licence passed (test code only), then runs the input named by -Dexample.input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FaceScreensTest.ShadowDisplayContext.class)
public class HostExampleTry {

    @Test
    public void main() throws Exception {
        DotFaceLibrary library = FaceTesting.start(true, true, DotFaceDetectionFastModule.of(), DotFaceVerificationModule.of(), DotFacePassiveLivenessModule.of());
        try {
            HostExample.run(System.getProperty("example.input"));
        } finally {
            library.deinitialize();
        }
    }
}
