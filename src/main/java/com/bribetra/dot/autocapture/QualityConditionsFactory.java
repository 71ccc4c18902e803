package com.bribetra.dot.autocapture;

import com.bribetra.dot.core.validation.DoubleArgumentCheckKt;
import com.bribetra.dot.core.validation.FloatArgumentCheckKt;
import com.bribetra.dot.core.validation.IntervalDouble;
import com.bribetra.dot.core.validation.IntervalFloat;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Provides a set of conditions the camera sample has to pass to be qualified as viable.
 */
public final class QualityConditionsFactory {

    /**
     * @return A set of conditions with default thresholds for all constants.
     */
    private static List<QualityCondition> defaultConditions() {
        // Fifteen fixed slots. Every index 0..14 must be filled, because listOf keeps null
        // entries.
        QualityCondition[] conditions = new QualityCondition[15];
        // Each requireInterval call checks the threshold handed to the next condition: fractions
        // must lie in 0..1 and angles in -90..90. Size, sharpness, intensity and the 30.0 pitch
        // limit are not checked.
        DoubleArgumentCheckKt.requireInterval(0.1, new IntervalDouble(0.0, 1.0));
        conditions[0] = new FaceNotDetectedCondition(0.1);
        conditions[1] = new DevicePitchTooHighValidator(30.0f);
        conditions[2] = new SizeTooSmallValidator(0.16);
        conditions[3] = new SizeTooLargeValidator(0.2);
        conditions[4] = new FaceOutOfBoundsRule();
        FloatArgumentCheckKt.requireInterval(-12.0f, new IntervalFloat(-90.0f, 90.0f));
        // The default yaw window is -12..12 and the pitch window -8..8.
        conditions[5] = new YawTooLeftRule(-12.0f);
        FloatArgumentCheckKt.requireInterval(12.0f, new IntervalFloat(-90.0f, 90.0f));
        conditions[6] = new YawTooRightRule(12.0f);
        FloatArgumentCheckKt.requireInterval(-8.0f, new IntervalFloat(-90.0f, 90.0f));
        conditions[7] = new PitchTooLowValidator(-8.0f);
        FloatArgumentCheckKt.requireInterval(8.0f, new IntervalFloat(-90.0f, 90.0f));
        conditions[8] = new PitchTooHighValidator(8.0f);
        DoubleArgumentCheckKt.requireInterval(0.11, new IntervalDouble(0.0, 1.0));
        conditions[9] = new BrightnessTooLowValidator(0.11);
        DoubleArgumentCheckKt.requireInterval(0.75, new IntervalDouble(0.0, 1.0));
        conditions[10] = new BrightnessTooHighValidator(0.75);
        DoubleArgumentCheckKt.requireInterval(0.25, new IntervalDouble(0.0, 1.0));
        conditions[11] = new ContrastTooLowValidator(0.25);
        DoubleArgumentCheckKt.requireInterval(0.8, new IntervalDouble(0.0, 1.0));
        conditions[12] = new ContrastTooHighValidator(0.8);
        conditions[13] = new SharpnessTooLowValidator(0.2832);
        conditions[14] = new IntensityLevelsValidator(0.525);
        return CollectionsKt.listOf(conditions);
    }

    /**
     * Uses default constants with a new value for the maximum neutral expression condition.
     */
    public static List<QualityCondition> withMaxNeutralExpression(final double threshold) {
        // Each call builds a fresh default list, so callers never share one.
        List<QualityCondition> conditions = QualityConditionsFactory.defaultConditions();
        DoubleArgumentCheckKt.requireInterval(threshold, new IntervalDouble(0.0, 1.0));
        // plus returns a new list with the added condition last, after the fifteen defaults.
        return CollectionsKt.plus(conditions, new NeutralExpressionTooHighValidator(threshold));
    }

    /**
     * Uses default constants with a new value for the minimum neutral expression condition.
     */
    public static List<QualityCondition> withMinNeutralExpression(final double threshold) {
        List<QualityCondition> conditions = QualityConditionsFactory.defaultConditions();
        DoubleArgumentCheckKt.requireInterval(threshold, new IntervalDouble(0.0, 1.0));
        return CollectionsKt.plus(conditions, new NeutralExpressionTooLowCriterion(threshold));
    }

}
