package com.bribetra.dot.face;

import com.bribetra.dot.core.license.Contract;
import com.bribetra.dot.core.license.Dot;
import com.bribetra.dot.core.license.Features;
import com.bribetra.dot.core.license.License;
import com.bribetra.dot.core.license.LicenseFile;
import com.bribetra.dot.core.license.Mobile;
import com.bribetra.dot.face.modules.DotFaceModule;
import com.bribetra.dot.image.BgrRawImage;
import com.bribetra.dot.image.ImageSize;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Starts the face library behind the licence (as DotSdkManager does once the licence passed) and draws test pictures. */
public final class FaceTesting {

    /** Initialises DotFaceLibrary with the modules, on a licence whose face features are as given. */
    public static DotFaceLibrary start(boolean matching, boolean passiveLiveness, DotFaceModule... modules) {
        DotFaceLibrary library = new DotFaceLibrary(new DotFaceLibraryConfiguration(Arrays.asList(modules), 0.06));
        License license = new License(new Contract(new Dot(new Mobile(null,
                new com.bribetra.dot.core.license.Face(true, new Features(matching, passiveLiveness)), null, null))));
        library.initialize(RuntimeEnvironment.getApplication(), new LicenseFile("{}".getBytes(), license));
        return library;
    }

    /**
     * A 200x240 BGR picture: uniform background and, if face, a skin-coloured oval with darker eyes at eyeY (share of
     * the oval's height) and a darker mouth of the given height in pixels.
     */
    public static BgrRawImage picture(boolean face, double eyeY, int mouthHeight) {
        int w = 200, h = 240;
        byte[] bytes = new byte[w * h * 3];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] bgr = {200, 190, 180};
                double dx = (x - 100) / 60.0, dy = (y - 120) / 80.0;
                if (face && dx * dx + dy * dy <= 1) {
                    bgr = new int[]{110, 150, 210};
                    double ex = Math.abs(Math.abs(x - 100) - 24) / 10.0, ey = (y - 40 - eyeY * 160) / 6.0;
                    if (ex * ex + ey * ey <= 1 || Math.abs(x - 100) < 22 && Math.abs(y - 172) * 2 < mouthHeight) {
                        bgr = new int[]{40, 40, 60};
                    }
                }
                for (int c = 0; c < 3; c++) bytes[(y * w + x) * 3 + c] = (byte) bgr[c];
            }
        }
        return new BgrRawImage(new ImageSize(w, h), bytes);
    }
}
