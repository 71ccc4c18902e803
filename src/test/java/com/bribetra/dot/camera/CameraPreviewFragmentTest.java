package com.bribetra.dot.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.camera.core.ImageProxy;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentActivity;

import com.bribetra.dot.core.geometry.TiltAngles;
import com.bribetra.dot.face.image.BgrRawImageFactory;
import com.bribetra.dot.image.BgrRawImage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearFramesDir() {
        System.clearProperty("camera.frames.dir");
    }

    @Test
    public void boundCameraHandsTheAnalyzerOneFramePerPictureInOrder() throws Exception {
        int[] colors = {0xff0000, 0x00ff00, 0x0000ff};
        for (int i = 0; i < colors.length; i++) {
            BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int p = 0; p < 64 * 48; p++) {
                picture.setRGB(p % 64, p / 64, colors[i]);
            }
            ImageIO.write(picture, "png", new File(folder.getRoot(), "frame" + i + ".png"));
        }
        System.setProperty("camera.frames.dir", folder.getRoot().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        TestFragment fragment = host();

        assertEquals(3, fragment.frames.size());
        for (int i = 0; i < 3; i++) {
            BgrRawImage frame = fragment.frames.get(i);
            assertEquals(64, frame.getSize().getWidth());
            assertEquals(48, frame.getSize().getHeight());
            // BGR bytes of the middle pixel match the picture's colour
            int middle = (24 * 64 + 32) * 3;
            for (int channel = 0; channel < 3; channel++) {
                int expected = (colors[i] >> (channel * 8)) & 0xff;
                assertEquals(expected, frame.getBytes()[middle + channel] & 0xff, 3);
            }
        }
        assertEquals(0, (int) fragment.rotations.get(0));
        assertTrue(fragment.timestamps.get(0) < fragment.timestamps.get(1));
        assertTrue(fragment.timestamps.get(1) < fragment.timestamps.get(2));
    }

    @Test
    public void deniedPermissionIsReported() {
        TestFragment fragment = host();
        FragmentActivity activity = fragment.requireActivity();

        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});

        assertTrue(fragment.noPermission);
        assertTrue(fragment.frames.isEmpty());
    }

    @Test
    public void deviceLyingFlatIsTiltedNinetyDegrees() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf(sensors).addSensor(gravity);
        TestFragment fragment = host();

        // local gravity a little above 9.81
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[] {0, 0, 9.83f}).build());

        assertEquals(90f, fragment.tilts.get(0).getPitch(), 0.01f);
    }

    private static TestFragment host() {
        FragmentActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** An activity's display, which Robolectric's activity context doesn't report. */
    public static class HostActivity extends FragmentActivity {
        @Override
        public Display getDisplay() {
            return getWindowManager().getDefaultDisplay();
        }
    }

    public static class TestFragment extends CameraPreviewFragment implements ImageAnalyzer {
        final List<BgrRawImage> frames = new ArrayList<>();
        final List<Integer> rotations = new ArrayList<>();
        final List<Long> timestamps = new ArrayList<>();
        final List<TiltAngles> tilts = new ArrayList<>();
        boolean noPermission;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(requireContext());
            PreviewView preview = new PreviewView(requireContext(), null);
            preview.setId(R.id.preview);
            layout.addView(preview);
            return layout;
        }

        @Override
        protected CameraConfiguration getCameraConfiguration() {
            return new CameraConfiguration(CameraFacing.FRONT, CameraPreviewScaleType.FIT, null, false);
        }

        @Override
        protected ImageAnalyzer getImageAnalyzer() {
            return this;
        }

        @Override
        protected Executor getImageAnalyzerExecutor() {
            return Runnable::run;
        }

        @Override
        public void onNoCameraPermission() {
            noPermission = true;
        }

        @Override
        public void analyze(ImageProxy image) {
            frames.add(BgrRawImageFactory.create(image));
            rotations.add(image.getImageInfo().getRotationDegrees());
            timestamps.add(image.getImageInfo().getTimestamp());
            image.close();
        }

        @Override
        public Executor getCameraExecutor() {
            return Runnable::run;
        }

        @Override
        public void requestStart() {
        }

        @Override
        public void requestStop() {
        }

        @Override
        public void onCameraFrameCaptureCompleted(TotalCaptureResult totalCaptureResult) {
        }

        @Override
        public void onTiltSensorChanged(TiltAngles tiltAngles) {
            tilts.add(tiltAngles);
        }
    }
}
