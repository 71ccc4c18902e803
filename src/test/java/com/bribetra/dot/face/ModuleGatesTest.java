/*
 * Checks that each face feature throws IllegalStateException naming its module category when that
 * category is not activated. It also checks that a licence lacking a feature makes initialisation
 * refuse the matching module. assertRefused compares the exact message, so these tests pin down
 * the wording callers see.
 */
package com.bribetra.dot.face;

import static com.bribetra.dot.face.FaceTesting.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bribetra.dot.face.detection.DetectedFace;
import com.bribetra.dot.face.detection.FaceDetectorFactory;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.image.FaceImageFactory;
import com.bribetra.dot.face.passiveliveness.DotFacePassiveLivenessModule;
import com.bribetra.dot.face.quality.FaceImageQualityQuery;
import com.bribetra.dot.face.quality.FaceQualityQuery;
import com.bribetra.dot.face.similarity.TemplateMatcherFactory;
import com.bribetra.dot.face.verification.DotFaceVerificationModule;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleGatesTest {

    private static void assertRefused(String message, ThrowingRunnable call) {
        // The exception type and the full message must both match.
        assertEquals(message, assertThrows(IllegalStateException.class, call).getMessage());
    }

    @Test
    public void eachFeatureNeedsItsModuleCategory() {
        // Before any initialisation even detection is refused.
        assertRefused("Module category: 'DETECTION' is not activated.", () -> FaceImageFactory.create(picture(true, 0.3, 8), 0.1, 0.9));

        // Only detection is activated, although the licence grants matching and passive liveness.
        DotFaceLibrary library = FaceTesting.start(true, true, DotFaceDetectionFastModule.of());
        try {
            DetectedFace face = FaceDetectorFactory.create().detect(FaceImageFactory.create(picture(true, 0.3, 8), 0.1, 0.9), 1).get(0);
            assertRefused("Module category: 'VERIFICATION' is not activated.", face::createTemplate);
            // One-byte arrays still get the category message, so the module check comes before any
            // template parsing.
            assertRefused("Module category: 'VERIFICATION' is not activated.", () -> TemplateMatcherFactory.create().match(new byte[1], new byte[1]));
            assertRefused("Module category: 'PASSIVE_LIVENESS' is not activated.", face::evaluatePassiveLiveness);
            assertRefused("Module category: 'BACKGROUND_UNIFORMITY' is not activated.", () -> face.evaluateFaceQuality(new FaceQualityQuery.Builder()
                    .imageQuality(new FaceImageQualityQuery.Builder().checkBackgroundUniformity().build()).build()));
        } finally {
            // finally deinitialises even when an assertion fails, so later tests start
            // uninitialised.
            library.deinitialize();
        }
    }

    @Test
    public void licenceWithoutAFeatureRefusesItsModule() {
        // matching = false makes initialisation fail on the verification module.
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> FaceTesting.start(false, true,
                DotFaceDetectionFastModule.of(), DotFaceVerificationModule.of(), DotFacePassiveLivenessModule.of()));

        assertTrue(refused.getMessage().startsWith("Invalid license file for DotFaceVerificationModule."));
        // After the failed start nothing is activated, not even the detection module that was
        // listed first.
        assertRefused("Module category: 'DETECTION' is not activated.", () -> FaceImageFactory.create(picture(true, 0.3, 8), 0.1, 0.9));
    }
}
