package com.bribetra.dot.example;

import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.FaceTesting;
import com.bribetra.dot.face.modules.DotFaceModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A try of the library example's run part behind the licence: it starts the face library as DotSdkManager does once
 * the licence passed (test code only), then runs the example on the image file named by -Dimage.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExampleTry {

    @Test
    public void main() throws Exception {
        DotFaceLibrary library = FaceTesting.start(true, true, LibraryExample.MODULES.toArray(new DotFaceModule[0]));
        try {
            LibraryExample.run(LibraryExample.readImage(System.getProperty("image")));
        } finally {
            library.deinitialize();
        }
    }
}
