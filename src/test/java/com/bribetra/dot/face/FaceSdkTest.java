/*
 * Exercises the face library's calls that have no UI (detection, templates and matching, quality
 * queries and passive liveness) on pictures drawn by FaceTesting.picture. Each test starts the
 * library with matching and passive liveness licensed and with the detection, verification and
 * passive liveness modules, then deinitialises it. The helpers faceImage and detect wrap a picture
 * as a FaceImage and take its first detected face, which every other check builds on.
 */
package com.bribetra.dot.face;

import static com.bribetra.dot.face.FaceTesting.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bribetra.dot.face.detection.DetectedFace;
import com.bribetra.dot.face.detection.FaceDetectorFactory;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.image.FaceImage;
import com.bribetra.dot.face.image.FaceImageFactory;
import com.bribetra.dot.face.passiveliveness.DotFacePassiveLivenessModule;
import com.bribetra.dot.face.quality.ExpressionQuery;
import com.bribetra.dot.face.quality.EyesExpressionQuery;
import com.bribetra.dot.face.quality.FaceImageQualityQuery;
import com.bribetra.dot.face.quality.FaceQuality;
import com.bribetra.dot.face.quality.FaceQualityQuery;
import com.bribetra.dot.face.similarity.FaceMatcherFactory;
import com.bribetra.dot.face.similarity.Template;
import com.bribetra.dot.face.similarity.TemplateMatcher;
import com.bribetra.dot.face.similarity.TemplateMatcherFactory;
import com.bribetra.dot.face.verification.DotFaceVerificationModule;
import com.bribetra.dot.image.BgrRawImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceSdkTest {
    private DotFaceLibrary library;

    @Before
    public void start() {
        // Both licence flags set and all three modules given, so no feature used here is refused.
        library = FaceTesting.start(true, true,
                DotFaceDetectionFastModule.of(), DotFaceVerificationModule.of(), DotFacePassiveLivenessModule.of());
    }

    @After
    public void stop() {
        library.deinitialize();
    }

    private static FaceImage faceImage(BgrRawImage image) {
        return FaceImageFactory.create(image, 0.1, 0.9);
    }

    private static DetectedFace detect(BgrRawImage image) {
        // get(0) throws on a picture with no face, so only face pictures go through here.
        return FaceDetectorFactory.create().detect(faceImage(image), 2).get(0);
    }

    @Test
    public void detectFindsTheFaceAndNoneInABlankPicture() {
        List<DetectedFace> faces = FaceDetectorFactory.create().detect(faceImage(picture(true, 0.3, 8)), 2);

        assertEquals(1, faces.size());
        assertTrue(faces.get(0).getConfidence() > 0.5);
        // Eyes are drawn at x = 100 - 24 and 100 + 24, that is 76 and 124, so the expected eye
        // distance is 48 px.
        assertEquals(48, faces.get(0).evaluateFaceAspects().getEyeDistance());
        // The blank picture is background only, so no face is found.
        assertEquals(0, FaceDetectorFactory.create().detect(faceImage(picture(false, 0.3, 8)), 2).size());
    }

    @Test
    public void templateMatchesItselfHighAndAnotherFaceLower() {
        Template template = detect(picture(true, 0.3, 8)).createTemplate();
        TemplateMatcher matcher = TemplateMatcherFactory.create();

        assertEquals(new Template.Version(1, 0), template.getVersion());
        // A template matched with itself scores 1.0 within 0.01.
        assertEquals(1.0, matcher.match(template, template).getScore(), 0.01);
        // The second face differs in eye height (0.2 against 0.3) and mouth height (24 px against
        // 8 px).
        double other = matcher.match(template, detect(picture(true, 0.2, 24)).createTemplate()).getScore();
        assertTrue(other < 0.9);
        // Matching the two images gives the same score as matching their templates, to 1e-9.
        assertEquals(other, FaceMatcherFactory.create().match(faceImage(picture(true, 0.3, 8)), faceImage(picture(true, 0.2, 24))).getScore(), 1e-9);
    }

    @Test
    public void templateMatcherRefusesCorruptedAndOtherVersionTemplates() {
        byte[] template = detect(picture(true, 0.3, 8)).createTemplate().getBytes();
        byte[] corrupted = template.clone();
        // A changed byte 40 must be reported as CORRUPTED, and byte 0 set to 2 as VERSION; the
        // altered template goes first in the version case.
        corrupted[40]++;
        byte[] otherVersion = template.clone();
        otherVersion[0] = 2;
        TemplateMatcher matcher = TemplateMatcherFactory.create();

        assertEquals(TemplateMatcher.MatchException.Error.CORRUPTED,
                assertThrows(TemplateMatcher.MatchException.class, () -> matcher.match(template, corrupted)).getError());
        assertEquals(TemplateMatcher.MatchException.Error.VERSION,
                assertThrows(TemplateMatcher.MatchException.class, () -> matcher.match(otherVersion, template)).getError());
    }

    @Test
    public void qualityQueryAndPassiveLivenessComeFromThePicture() {
        // Checks only brightness, sharpness, mouth and left eye; the attributes not asked for come
        // back null below.
        FaceQualityQuery query = new FaceQualityQuery.Builder()
                .imageQuality(new FaceImageQualityQuery.Builder().checkBrightness().checkSharpness().build())
                .expression(new ExpressionQuery.Builder().checkMouth()
                        .eyes(new EyesExpressionQuery.Builder().checkLeftEye().build()).build()).build();
        // Mouth 2 px high against 24 px; everything else in the picture is the same.
        FaceQuality closed = detect(picture(true, 0.3, 2)).evaluateFaceQuality(query);
        FaceQuality open = detect(picture(true, 0.3, 24)).evaluateFaceQuality(query);

        assertNull(closed.getHeadPose());
        assertNull(closed.getImageQuality().getContrast());
        assertNull(closed.getExpression().getEyes().getRightEye());
        assertTrue(closed.getExpression().getEyes().getLeftEye().getScore() > 0);
        // The taller dark mouth scores higher on the mouth attribute.
        assertTrue(open.getExpression().getMouth().getScore() > closed.getExpression().getMouth().getScore());
        // The larger dark mouth area lowers the brightness score.
        assertTrue(open.getImageQuality().getBrightness().getScore() < closed.getImageQuality().getBrightness().getScore());
        double liveness = detect(picture(true, 0.3, 8)).evaluatePassiveLiveness().getScore();
        // Liveness falls strictly between 0 and 1.
        assertTrue(liveness > 0 && liveness < 1);
    }
}
