/*
 * Drives the face capture and face match screens through `FacialRecognitionModule`, the way the
 * React Native host would. `setUp` starts the face library, grants the camera permission and
 * resumes a plain host activity so the module can launch screens. Each test writes 120 PNG frames
 * with `frames`, calls the module with a `TestPromise` and then calls `answer`. That method builds
 * the started screen activity, runs the main looper until the screen finishes, and passes its
 * result back through the React context. The display shadow gives the screens' context a display.
 */
package com.privevik.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Display;

import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.FaceTesting;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.passiveliveness.DotFacePassiveLivenessModule;
import com.bribetra.dot.face.verification.DotFaceVerificationModule;
import com.bribetra.dot.image.BgrRawImage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.privevik.mobile.gps.AppReactPackage;
import com.privevik.mobile.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDisplay;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

/** The capture and match screens started through the module, behind the licence, on the camera stand-in's frames. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FaceScreensTest.ShadowDisplayContext.class)
public class FaceScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DotFaceLibrary library;
    private ReactApplicationContext context;
    private FacialRecognitionModule module;
    private Activity host;

    @Before
    public void setUp() {
        // The capture and match screens rely on these three modules: detection, verification and
        // passive liveness.
        library = FaceTesting.start(true, true, DotFaceDetectionFastModule.of(), DotFaceVerificationModule.of(), DotFacePassiveLivenessModule.of());
        // With the permission granted, the screens take the camera path rather than the
        // no-permission path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The third native module from the package is the facial recognition module.
        module = (FacialRecognitionModule) new AppReactPackage().createNativeModules(context).get(2);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Resuming the context with the host activity gives the module a current activity to
        // launch the screens from.
        context.onHostResume(host);
    }

    @After
    public void tearDown() {
        library.deinitialize();
        System.clearProperty("camera.frames.dir");
    }

    @Test
    public void startFaceCaptureResolvesTheTemplateAndPhotoOfTheCapturedFace() throws Exception {
        frames(true);
        TestPromise promise = new TestPromise();

        // This call only starts the screen activity for a result. The promise settles in `answer`.
        module.startFaceCapture(promise);
        answer();

        ReadableMap result = (ReadableMap) promise.value;
        assertTrue(result.getArray("template").size() > 0);
        // `imageUri` is a file URI, and the saved photo must not be empty.
        assertTrue(new File(Uri.parse(result.getString("imageUri")).getPath()).length() > 0);
    }

    @Test
    public void aCaptureScreenRecreatedOnRotationStillCaptures() throws Exception {
        frames(true);
        TestPromise promise = new TestPromise();

        module.startFaceCapture(promise);
        // The screen is recreated once before it runs, and it must still resolve with a template.
        answer(true);

        assertTrue(((ReadableMap) promise.value).getArray("template").size() > 0);
    }

    @Test
    public void startFaceMatchResolvesTheScoreAgainstTheCapturedTemplate() throws Exception {
        frames(true);
        TestPromise captured = new TestPromise();
        module.startFaceCapture(captured);
        answer();
        ReadableArray template = ((ReadableMap) captured.value).getArray("template");
        // The captured template comes back as an array of numbers, and `startFaceMatch` takes it
        // as a hex string.
        String hex = Utils.encodeHexString(Utils.getByteArrayFromReadableArray(template));
        TestPromise promise = new TestPromise();

        module.startFaceMatch(JavaOnlyMap.of("userTemplate", hex), promise);
        answer();

        // The score compares the face with its own template, so it has to reach 0.5. The value is
        // shown if the assertion fails.
        assertTrue(String.valueOf(promise.value), (Double) promise.value >= 0.5);
    }

    @Test
    public void aFlatPictureFailsLivenessAndAMissingTemplateIsInvalid() throws Exception {
        // The untextured frames must be rejected by passive liveness.
        frames(false);
        TestPromise capture = new TestPromise();
        module.startFaceCapture(capture);
        answer();
        assertEquals("LIVENESS_NOT_APPROVED", capture.message);

        TestPromise match = new TestPromise();
        // An empty hex string gives no template, which must be rejected before any screen result.
        module.startFaceMatch(JavaOnlyMap.of("userTemplate", ""), match);
        answer();
        assertEquals("INVALID_TEMPLATE", match.message);
    }

    private void answer() throws Exception {
        answer(false);
    }

    /** Runs the screen the module started (recreated once, as on rotation) until it finishes, then hands its result back as the host does. */
    private void answer(boolean recreated) throws Exception {
        // The shadow keeps the intent the module started, along with its request code.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Class<? extends Activity> screenClass = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // `setup` takes the screen activity through create, start and resume.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass, started.intent).setup();
        if (recreated) {
            controller.recreate();
        }
        Activity screen = controller.get();
        // This allows up to 1000 rounds of 10 ms, about 10 seconds. Idling runs the posted
        // main-thread work, and sleeping gives the analyzer thread time between rounds.
        for (int i = 0; i < 1000 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The screen's result code and intent are passed to the React context, which delivers them
        // to the module's activity-result handling so the promise settles.
        context.onActivityResult(host, started.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.pause().stop().destroy();
    }

    /**
     * 120 frames of a face, its skin textured (live) or flat, sized as the auto capture wants it: frames that come before
     * the deferred start reaches the analyzer are dropped, so the result (about the 35th) comes well before the last.
     */
    private void frames(boolean textured) throws Exception {
        BgrRawImage picture = FaceTesting.picture(true, 0.3, 8);
        // Each frame is 270x324, with the picture centred in it.
        int w = picture.getSize().getWidth(), h = picture.getSize().getHeight(), width = 270, height = 324;
        byte[] b = picture.getBytes();
        Random random = new Random(1);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int p = 0; p < width * height; p++) {
            // `x` and `y` are coordinates inside the picture, shifted by half the margin on each
            // axis.
            int x = p % width - (width - w) / 2, y = p / width - (height - h) / 2;
            // Any pixel outside the picture takes the colour of the picture's first pixel.
            int i = x >= 0 && x < w && y >= 0 && y < h ? (y * w + x) * 3 : 0;
            // The picture's bytes are in BGR order, so the blue byte at `i` becomes the lowest
            // byte of the RGB value.
            int rgb = (b[i + 2] & 0xff) << 16 | (b[i + 1] & 0xff) << 8 | b[i] & 0xff;
            // Pixels of exactly this colour get no grain. Textured frames get random grain from
            // -80 to 79 from a generator seeded with 1, so they repeat from run to run. Flat
            // frames get a fixed pattern of 0 or 12.
            int grain = rgb == 0xb4bec8 ? 0 : textured ? random.nextInt(160) - 80 : (p / width + x) % 2 * 12;
            for (int c = 0; c < 24; c += 8) {
                // Each channel is clamped to 0..255 and only its change is shifted into place, so
                // it can't carry into the next channel. For example, a channel at 250 with grain
                // 10 becomes 255, and 5 is added at that channel's shift.
                rgb += (Math.min(255, Math.max(0, (rgb >> c & 0xff) + grain)) - (rgb >> c & 0xff)) << c;
            }
            image.setRGB(p % width, p / width, rgb);
        }
        for (int n = 0; n < 120; n++) {
            // All 120 frames are identical, named frame000.png to frame119.png.
            ImageIO.write(image, "png", new File(folder.getRoot(), String.format("frame%03d.png", n)));
        }
        System.setProperty("camera.frames.dir", folder.getRoot().getPath());
    }

    /** An activity's context has a display, which Robolectric's doesn't report: the default one stands in. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ShadowDisplayContext extends ShadowContextImpl {
        @Implementation
        protected Display getDisplay() {
            // The context of any activity reports the default display.
            return ShadowDisplay.getDefaultDisplay();
        }
    }
}
