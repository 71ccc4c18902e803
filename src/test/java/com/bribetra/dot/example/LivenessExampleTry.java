package com.bribetra.dot.example;

import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.FaceTesting;
import com.bribetra.dot.face.modules.DotFaceModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A try of the liveness example behind the licence: it starts the face library as DotSdkManager does once the licence
 * passed (test code only), then runs the screen named by -Dscreen on the pictures of the folder -Dframes.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessExampleTry {

    @Test
    public void main() throws Exception {
        DotFaceLibrary library = FaceTesting.start(true, true, LivenessExample.MODULES.toArray(new DotFaceModule[0]));
        try {
            LivenessExample.run(System.getProperty("screen", "smile"), System.getProperty("frames"));
        } finally {
            library.deinitialize();
        }
    }
}
