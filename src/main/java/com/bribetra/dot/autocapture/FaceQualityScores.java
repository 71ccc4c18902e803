/*
 * Holds a primary and a secondary score, built through the nested builder. Its with-methods return
 * the builder so calls chain. build copies only the primary and secondary values into a new
 * instance. The other with-methods accept their argument and return the builder without storing
 * it. A score whose setter was never called is 0.0.
 */
package com.bribetra.dot.autocapture;

/**
 * Assembles all relevant face quality attributes and (computed) quality scores
 * into one set.
 */
public final class FaceQualityScores {

    /**
     * Both fields are final and set only by the private constructor, so an instance never changes
     * after build.
     */
    private final double primaryScore;
    private final double secondaryScore;

    public final double getPrimaryScore() {
        return primaryScore;
    }

    public final double getSecondaryScore() {
        return secondaryScore;
    }

    /**
     * The builder is mutable and can be reused. Each build call returns a new instance carrying
     * the values set so far.
     */
    public static final class FaceQualityScoresBuilder {
        private double primaryScore;
        private double secondaryScore;

        public final FaceQualityScoresBuilder withSource(FaceKeypoints source) {
            return this;
        }

        public final FaceQualityScoresBuilder withConfidence(double confidence) {
            return this;
        }

        public final FaceQualityScoresBuilder withSizeRatio(double sizeRatio) {
            return this;
        }

        public final FaceQualityScoresBuilder withPrimaryScore(double primaryScore) {
            // A later call overwrites an earlier one; only the last value reaches build.
            this.primaryScore = primaryScore;
            return this;
        }

        public final FaceQualityScoresBuilder withCompositeScore(double compositeScore) {
            return this;
        }

        public final FaceQualityScoresBuilder withPositionScore(double positionScore) {
            return this;
        }

        public final FaceQualityScoresBuilder withSecondaryScore(double secondaryScore) {
            this.secondaryScore = secondaryScore;
            return this;
        }

        public final FaceQualityScoresBuilder withBrightness(double brightness) {
            return this;
        }

        public final FaceQualityScoresBuilder withContrast(double contrast) {
            return this;
        }

        public final FaceQualityScoresBuilder withSharpness(double sharpness) {
            return this;
        }

        public final FaceQualityScoresBuilder withShadow(double shadow) {
            return this;
        }

        public final FaceQualityScoresBuilder withBackgroundUniformity(Double backgroundUniformity) {
            return this;
        }

        public final FaceQualityScoresBuilder withUniqueIntensityLevels(double uniqueIntensityLevels) {
            return this;
        }

        public final FaceQualityScoresBuilder withPitchAngle(Double pitchAngle) {
            return this;
        }

        public final FaceQualityScoresBuilder withYawAngle(Double yawAngle) {
            return this;
        }

        public final FaceQualityScoresBuilder withMask(double maskScore) {
            return this;
        }

        public final FaceQualityScoresBuilder withEyeStatus(double eyeStatus) {
            return this;
        }

        public final FaceQualityScoresBuilder withMouthStatus(double mouthStatus) {
            return this;
        }

        public final FaceQualityScoresBuilder withGlassStatus(Double glassStatus) {
            return this;
        }

        /**
         * Reads the two builder fields at this moment, so setters called afterwards do not affect
         * the returned instance.
         */
        public final FaceQualityScores build() {
            return new FaceQualityScores(primaryScore, secondaryScore);
        }
    }

    /**
     * Private, so instances can be created only through the builder.
     */
    private FaceQualityScores(double primaryScore, double secondaryScore){
        this.primaryScore = primaryScore;
        this.secondaryScore = secondaryScore;
    }

}
