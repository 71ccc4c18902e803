/*
 * Feeds synthetic faces from LivenessTesting.face straight to the smile processor and the
 * MagnifEye controller, with a clock that advances 100 ms per sample, and checks their phases,
 * validator identifiers, events and results. Two further tests cover the statistics of gaps in
 * face presence and the part contrast plays in ranking candidates. Each test starts the face
 * library with fast detection before it runs and deinitializes it afterwards.
 */
package com.bribetra.dot.autocapture;

import static com.bribetra.dot.face.liveness.LivenessTesting.face;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bribetra.dot.core.geometry.RectangleDouble;
import com.bribetra.dot.core.validation.IntervalDouble;
import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.FaceTesting;
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessController;
import com.bribetra.dot.face.commons.liveness.magnifeye.MagnifEyeLivenessController.ProcessingResult.Event;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.liveness.magnifeye.MagnifEyeLivenessResult;
import com.bribetra.dot.image.BgrRawImage;
import com.bribetra.iface.enums.FaceAttributeId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Collections;

/** The smile and MagnifEye state machines, fed frames directly, and the ranking of their candidates. */
@RunWith(RobolectricTestRunner.class)
public class LivenessRulesTest {
    private DotFaceLibrary library;
    /**
     * Shared fake clock; both sample helpers add 100 before using it, so the first sample is at
     * 100 ms.
     */
    private long time;

    @Before
    public void start() {
        library = FaceTesting.start(true, true, DotFaceDetectionFastModule.of());
    }

    @After
    public void stop() {
        library.deinitialize();
    }

    private SmileLivenessProcessor smile() {
        return SmileLivenessControllerFactory.create(new SmileLivenessControllerConfiguration(new IntervalDouble(0.1, 0.3),
                RectangleDouble.of(0, 0, 1, 1), new QualityAttributeThresholds2(new QualityAttributeThresholds2.NeutralExpressionPhase(0.45),
                new QualityAttributeThresholds2.SmileExpressionPhase(0.15)), null));
    }

    private ProcessingResult analyze(SmileLivenessProcessor processor, BgrRawImage image) {
        return processor.analyze(new Sample(time += 100, image, null, null));
    }

    @Test
    public void smilingFaceNeverPassesTheNeutralPhase() {
        SmileLivenessProcessor processor = smile();
        for (int i = 0; i < 10; i++) {
            // Each of the ten samples fails only the neutral-expression check, and the stage never
            // moves past neutral pre-selection.
            ProcessingResult result = analyze(processor, face(220, true));
            assertEquals(Collections.singletonList("NEUTRAL_EXPRESSION_TOO_LOW"), result.getDetection().getValidatorIdentifiers());
            assertEquals(CandidateSelectionStage.NEUTRAL_PRE_CANDIDATE_SELECTION, result.getPhase());
            assertNull(result.getResult());
        }
    }

    @Test
    public void neutralCaptureHandsOverToTheSmilePhaseWhichFinishes() {
        SmileLivenessProcessor processor = smile();
        ProcessingResult result = analyze(processor, face(220, false));
        // Keeps feeding the same face until the phase name stops starting with NEUTRAL; there is
        // no limit on the number of samples.
        while (result.getPhase().name().startsWith("NEUTRAL")) {
            result = analyze(processor, face(220, false));
        }
        // The first frame after the handover is still the same face, which the smile phase marks
        // as NEUTRAL_EXPRESSION_TOO_HIGH.
        assertEquals(Collections.singletonList("NEUTRAL_EXPRESSION_TOO_HIGH"), result.getDetection().getValidatorIdentifiers());
        // Up to ten samples of the other face are allowed to produce the result.
        for (int i = 0; i < 10 && result.getResult() == null; i++) {
            result = analyze(processor, face(220, true));
        }
        assertNotNull(result.getResult());
        // Once a result exists, any further sample throws.
        assertThrows(IllegalStateException.class, () -> analyze(processor, face(220, true)));
    }

    @Test
    public void presenceDiscontinuitiesAreTheFramesWithoutAFace() {
        FacePresenceCollector collector = new FacePresenceCollector();
        collector.update(0, true, false);
        // Faces at 0, 300 and 400 ms with none at 100 and 200 ms give a single gap of 2 frames
        // lasting 200 ms.
        collector.update(100, false, false);
        collector.update(200, false, false);
        collector.update(300, true, false);
        collector.update(400, true, false);
        // Matches the statistics' text form, so it depends on that exact layout.
        assertTrue(collector.getStatistics().toString().contains("FacePresenceDiscontinuityInterval{\nframeCount=2,\ndurationMillis=200"));
    }

    @Test
    public void candidatesAreRankedOnContrastToo() {
        FaceAttributeAverager ranking = new FaceAttributeAverager(FaceAttributeWeights.INSTANCE.getAttributeDescriptors(),
                new DescriptorScorer(), new DefaultWeightedAverageFactory());

        // A face with contrast 0 must score above one with contrast 9000 when every other
        // attribute is equal.
        assertTrue(ranking.score(faceWithContrast(0)) > ranking.score(faceWithContrast(9000)));
    }

    /** A face whose attributes are all 0 but its contrast. */
    private static FaceDataSource faceWithContrast(float contrast) {
        return (FaceDataSource) Proxy.newProxyInstance(FaceDataSource.class.getClassLoader(), new Class<?>[] {FaceDataSource.class},
                (proxy, method, arguments) -> arguments[0] == FaceAttributeId.CONTRAST ? contrast : 0f);
    }

    private MagnifEyeLivenessController.Sample<BgrRawImage> sample(BgrRawImage image) {
        return new MagnifEyeLivenessController.Sample<>(time += 100, image, null, null);
    }

    @Test
    public void magnifEyeGoesFromDistantThroughMiddleToCloseUp() {
        MagnifEyeLivenessController<BgrRawImage, ?, MagnifEyeLivenessResult> controller =
                MagnifEyeLivenessControllerFactory.create(new MagnifEyeLivenessControllerConfiguration(new IntervalDouble(0.1, 0.3)));
        MagnifEyeLivenessController.ProcessingResult<?, MagnifEyeLivenessResult> result;
        do {
            // Samples of the smaller face go in until the controller reports any event, which must
            // be the distant capture alone.
            result = controller.process(sample(face(168, false)));
        } while (result.getEvents().isEmpty());
        assertEquals(Collections.singleton(Event.DISTANT_FACE_CAPTURED), result.getEvents());

        // One sample at the middle size comes before the close-up phase starts; starting that
        // phase a second time throws.
        controller.process(sample(face(250, false)));
        controller.startCloseUpPhase();
        assertThrows(IllegalStateException.class, controller::startCloseUpPhase);
        for (int i = 0; i < 30 && result.getResult() == null; i++) {
            // Up to thirty close-up samples are allowed to produce a result, which must come with
            // the close-up capture event and non-empty content.
            result = controller.process(sample(face(340, false)));
        }
        assertEquals(Collections.singleton(Event.CLOSE_UP_FACE_CAPTURED), result.getEvents());
        assertTrue(result.getResult().getContent().length > 0);
    }
}
