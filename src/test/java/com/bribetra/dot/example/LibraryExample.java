package com.bribetra.dot.example;

import android.content.Context;

import com.bribetra.commons.img.RawBGRImage;
import com.bribetra.commons.pc.RawImageUtils;
import com.bribetra.dot.core.DotSdk;
import com.bribetra.dot.core.DotSdkConfiguration;
import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.DotFaceLibraryConfiguration;
import com.bribetra.dot.face.detection.DetectedFace;
import com.bribetra.dot.face.detection.FaceDetector;
import com.bribetra.dot.face.detection.FaceDetectorFactory;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.image.FaceImage;
import com.bribetra.dot.face.image.FaceImageFactory;
import com.bribetra.dot.face.modules.DotFaceModule;
import com.bribetra.dot.face.passiveliveness.DotFacePassiveLivenessModule;
import com.bribetra.dot.face.quality.FaceImageQualityQuery;
import com.bribetra.dot.face.quality.FaceQualityQuery;
import com.bribetra.dot.face.quality.HeadPoseQuery;
import com.bribetra.dot.face.similarity.FaceMatcherFactory;
import com.bribetra.dot.face.similarity.Template;
import com.bribetra.dot.face.similarity.TemplateMatcher;
import com.bribetra.dot.face.similarity.TemplateMatcherFactory;
import com.bribetra.dot.face.verification.DotFaceVerificationModule;
import com.bribetra.dot.image.BgrRawImage;
import com.bribetra.dot.image.ImageSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The library example (README): initialises the SDK through DotSdk.initialize with the licence file named by
 * -Dlicence, as a caller does, then runs the face library on the image file named by -Dimage.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    public static final List<DotFaceModule> MODULES = Arrays.asList(
            DotFaceDetectionFastModule.of(), DotFaceVerificationModule.of(), DotFacePassiveLivenessModule.of());

    @Test
    public void main() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try {
            DotSdk.INSTANCE.deinitialize();
        } catch (IllegalStateException e) {
            System.out.println("deinitialize before initialize: " + e.getMessage());
        }
        byte[] licence = Files.readAllBytes(Paths.get(System.getProperty("licence")));
        try {
            DotSdk.INSTANCE.initialize(new DotSdkConfiguration(context, licence,
                    Collections.singletonList(new DotFaceLibrary(new DotFaceLibraryConfiguration(MODULES, 0.06)))));
        } catch (Exception e) {
            System.out.println("DotSdk.initialize refused the licence: " + e);
            return;
        }
        System.out.println("DotSdk.isInitialized: " + DotSdk.INSTANCE.isInitialized());
        run(readImage(System.getProperty("image")));
        DotSdk.INSTANCE.deinitialize();
    }

    /** Reads a PNG or JPEG file into a BGR image. */
    public static BgrRawImage readImage(String path) throws Exception {
        RawBGRImage raw = RawImageUtils.toRawBGRImage(ImageIO.read(new File(path)));
        return new BgrRawImage(new ImageSize(raw.width, raw.height), raw.pixelData);
    }

    /** Detection, templates and matching, quality and passive liveness on the picture (the face library must be up). */
    public static void run(BgrRawImage picture) {
        FaceDetector detector = FaceDetectorFactory.create();
        List<DetectedFace> faces = detector.detect(faceImage(picture), 3);
        byte[] blank = new byte[picture.getBytes().length];
        for (int i = 0; i < blank.length; i++) blank[i] = picture.getBytes()[i % 3];
        System.out.println("S2 faces in the picture: " + faces.size() + ", in a blank picture of its size: "
                + detector.detect(faceImage(new BgrRawImage(picture.getSize(), blank)), 3).size());
        if (faces.isEmpty()) return;
        DetectedFace face = faces.get(0);
        System.out.println("S2 confidence " + face.getConfidence() + ", " + face.evaluateFaceAspects());

        BgrRawImage upsideDown = upsideDown(picture);
        Template template = face.createTemplate();
        TemplateMatcher matcher = TemplateMatcherFactory.create();
        System.out.println("S3 template " + template.getVersion() + ", " + template.getBytes().length + " bytes");
        System.out.println("S3 template matches itself: " + matcher.match(template, template).getScore());
        System.out.println("S3 picture against itself upside down (FaceMatcher): "
                + FaceMatcherFactory.create().match(faceImage(picture), faceImage(upsideDown)).getScore());
        byte[] corrupted = template.getBytes().clone();
        corrupted[corrupted.length / 2] ^= 1;
        try {
            matcher.match(template.getBytes(), corrupted);
        } catch (TemplateMatcher.MatchException e) {
            System.out.println("S3 corrupted template: " + e.getMessage() + " " + e.getError() + " (" + e.getCause().getMessage() + ")");
        }

        System.out.println("S4 " + face.evaluateFaceQuality(new FaceQualityQuery.Builder()
                .imageQuality(new FaceImageQualityQuery.Builder().checkBrightness().checkContrast().checkSharpness().build())
                .headPose(new HeadPoseQuery.Builder().checkRoll().checkYaw().checkPitch().build()).build()));
        System.out.println("S4 " + face.evaluateFaceQuality());
        System.out.println("S4 passive liveness " + face.evaluatePassiveLiveness());
    }

    private static FaceImage faceImage(BgrRawImage image) {
        return FaceImageFactory.create(image, 0.1, 0.9);
    }

    private static BgrRawImage upsideDown(BgrRawImage image) {
        int row = image.getSize().getWidth() * 3, height = image.getSize().getHeight();
        byte[] bytes = new byte[row * height];
        for (int y = 0; y < height; y++) System.arraycopy(image.getBytes(), y * row, bytes, (height - 1 - y) * row, row);
        return new BgrRawImage(image.getSize(), bytes);
    }
}
