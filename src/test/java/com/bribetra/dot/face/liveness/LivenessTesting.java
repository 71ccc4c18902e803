package com.bribetra.dot.face.liveness;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bribetra.dot.camera.CameraPreviewFragmentTest;
import com.bribetra.dot.image.BgrRawImage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Films pictures with the camera stand-in and hosts a liveness fragment in a Robolectric activity. */
public final class LivenessTesting {

    /** Adds each picture count times, in the given order, to the folder the camera stand-in films. */
    static void film(File folder, int count, BgrRawImage... pictures) throws Exception {
        int n = folder.list().length;
        for (BgrRawImage picture : pictures) {
            int w = picture.getSize().getWidth(), h = picture.getSize().getHeight();
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            byte[] b = picture.getBytes();
            for (int i = 0; i < w * h; i++) {
                image.setRGB(i % w, i / w, (b[i * 3 + 2] & 0xff) << 16 | (b[i * 3 + 1] & 0xff) << 8 | b[i * 3] & 0xff);
            }
            File first = new File(folder, String.format("f%05d.png", n++));
            ImageIO.write(image, "png", first);
            for (int i = 1; i < count; i++) {
                Files.copy(first.toPath(), new File(folder, String.format("f%05d.png", n++)).toPath());
            }
        }
        System.setProperty("camera.frames.dir", folder.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * A 480x640 picture: a light background and a centred face box of the given width (its height
     * 1.36 times that) of grey noise (45..180, so many levels and sharp), dark eyes at 40% of its
     * height and, if smiling, a dark mouth.
     */
    public static BgrRawImage face(int bw, boolean smiling) {
        int w = 480, h = 640, bh = bw * 136 / 100, x0 = (w - bw) / 2, y0 = (h - bh) / 2;
        byte[] bytes = new byte[w * h * 3];
        java.util.Random noise = new java.util.Random(7);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int grey = 235;
                double fx = (x - x0) / (double) bw, fy = (y - y0) / (double) bh;
                if (fx >= 0 && fx < 1 && fy >= 0 && fy < 1) {
                    grey = 45 + noise.nextInt(136);
                    double ex = (Math.abs(fx - 0.5) - 0.2) / 0.06, ey = (fy - 0.4) / 0.04;
                    if (ex * ex + ey * ey <= 1 || smiling && fx > 0.33 && fx < 0.67 && fy > 0.7 && fy < 0.86) grey = 10;
                }
                java.util.Arrays.fill(bytes, (y * w + x) * 3, (y * w + x) * 3 + 3, (byte) grey);
            }
        }
        return new BgrRawImage(new com.bribetra.dot.image.ImageSize(w, h), bytes);
    }

    /** Adds the fragment, with the configuration under "configuration", to a started activity. */
    static <F extends Fragment> F host(F fragment, Serializable configuration) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("configuration", configuration);
        fragment.setArguments(arguments);
        FragmentActivity activity = Robolectric.buildActivity(CameraPreviewFragmentTest.HostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Runs the main looper (its clock in 50 ms steps) while the camera threads work, until done or 30 s passed. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }
}
