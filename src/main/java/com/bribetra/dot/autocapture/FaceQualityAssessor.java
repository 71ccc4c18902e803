/*
 * Computes face quality scores for a detected face. assess chooses a geometry path by the frame's
 * scale type. Each path derives a distance from the frame center, a vertical or centering term, a
 * weighted composite score and a detection confidence. Both paths then hand these to
 * computeScores, which reads the image-quality attributes from the face and builds the result.
 * Optional attributes are read only when the requested attribute set contains them. One static
 * averager, built once, is shared by every call.
 */
package com.bribetra.dot.autocapture;

import com.bribetra.dot.core.Logger;
import com.bribetra.dot.face.autocapture.quality.QualityAttribute;
import com.bribetra.dot.face.autocapture.quality.QualityAttributeId;
import com.bribetra.dot.image.ImageSize;
import com.bribetra.iface.IFaceException;
import com.bribetra.iface.enums.FaceAttributeId;

import java.util.HashSet;

/**
 * Helper class to compute face quality scores.
 */
public final class FaceQualityAssessor {
	/**
	 * Log tag of the current class
	 */
	private static final String TAG = "dot-face:".concat("d3");

	/**
	 * Built when the class loads, from the weight descriptors, and reused for every assessment.
	 */
	private static final FaceAttributeAverager scorer = new FaceAttributeAverager(FaceAttributeWeights.INSTANCE.getAttributeDescriptors(),
			new DescriptorScorer(), new DefaultWeightedAverageFactory());

	/**
	 * Calculate the face quality scores.
	 */
	public static FaceQualityScores assess(final FaceKeypoints source, final HashSet<QualityAttribute> attributes) {
		// An IFaceException from either path is logged and returned as null. The
		// IllegalArgumentException for an unknown scale type is not caught here and reaches the
		// caller.
		try {
			switch (source.getPhoto().getScaleType()) {
			case CENTER_CROP:
				return assessCenterCrop(source, attributes);
			case CENTER_INSIDE:
				return assessCenterInside(source, attributes);
			default:
				throw new IllegalArgumentException("Unknown scale type");
			}
		} catch (IFaceException e) {
			Logger.e(TAG, "Unable to validate face.", e);
			return null;
		}
	}

	private static FaceQualityScores assessCenterCrop(FaceKeypoints source, HashSet<QualityAttribute> attributes) {
		final ImageFrame photo = source.getPhoto();
		final ImageSize imageSize;

		// width and height are swapped for rotations of 90 and 270 degrees
		if (photo.getRotation() == 90 || photo.getRotation() == 270) {
			// For 90 and 270 degree rotations width and height are swapped, so a 640x480 rectangle
			// becomes a 480x640 image size.
			imageSize = ImageSize.of(source.getPhoto().getRectangle().calculateHeight(),
					source.getPhoto().getRectangle().calculateWidth());
		} else {
			imageSize = ImageSize.of(source.getPhoto().getRectangle().calculateWidth(),
					source.getPhoto().getRectangle().calculateHeight());
		}

		final ImageSize frameSize = photo.getImageSize();

		// The limit is 19% of the shorter side, truncated: for 480x640 it is 480 * 0.19 = 91.2,
		// giving 91.
		final int maxEyesVerticalOffset = (int) (Math.min(imageSize.getWidth(), imageSize.getHeight()) * 0.19f);

		// distance of the face center from the center of the frame
		final double distance = PositionScores.distanceFromCenter(source.getFaceCenter(), frameSize);

		// Scales the eye distance into view coordinates; the next line truncates it to an int.
		final float correctedEyeDistance = source.getEyeDistance() * photo.getTransformScale();

		final double roll = PositionScores.calculateVerticalScore((int) correctedEyeDistance, maxEyesVerticalOffset);
		final double centering = roll;

		final double sizeRatioFactor = 7.0;
		final double centeringFactor = 3.0;
		// Weights roll 7 and distance 3 out of 10: roll 0.2 and distance 0.1 give (0.8 * 7 + 0.9 *
		// 3) / 10 = 0.83.
		final double compositeScore = ((1 - Math.abs(roll)) * sizeRatioFactor + (1 - distance) * centeringFactor)
				/ (sizeRatioFactor + centeringFactor);

		// Divides the confidence attribute by 10000, so 8500 becomes 0.85.
		final double detectionConfidence = source.getFace().getAttribute(FaceAttributeId.FACE_CONFIDENCE) / 10000.0;

		return computeScores(source, attributes, distance, centering, compositeScore, detectionConfidence);
	}

	/**
	 * Unlike the center-crop path, this uses the frame size with no rotation swap and the unscaled
	 * eye distance, through calculateCentering.
	 */
	private static FaceQualityScores assessCenterInside(FaceKeypoints source, HashSet<QualityAttribute> attributes) {
		final ImageSize frameSize = source.getPhoto().getImageSize();

		// For a 720x1280 frame, 720 * 0.19 = 136.8 truncates to 136.
		final int maxEyesVerticalOffset = (int) (Math.min(frameSize.getWidth(), frameSize.getHeight()) * 0.19f);

		// distance of the face center from the center of the frame
		final double distance = PositionScores.distanceFromCenter(source.getFaceCenter(), frameSize);
		final double roll = PositionScores.calculateCentering(source.getEyeDistance(), maxEyesVerticalOffset);
		final double centering = roll;

		final double sizeRatioFactor = 7.0;
		final double centeringFactor = 3.0;
		final double compositeScore = ((1 - Math.abs(roll)) * sizeRatioFactor + (1 - distance) * centeringFactor)
				/ (sizeRatioFactor + centeringFactor);

		final double detectionConfidence = source.getFace().getAttribute(FaceAttributeId.FACE_CONFIDENCE) / 10000.0;

		return computeScores(source, attributes, distance, centering, compositeScore, detectionConfidence);
	}

	private static FaceQualityScores computeScores(FaceKeypoints source, HashSet<QualityAttribute> attributes,
			final double distance, final double centering, final double compositeScore,
			final double detectionConfidence) {
		final FaceAdapter faceAdapter = new FaceAdapter(source.getFace());

		// These defaults survive whenever a read below fails or an optional attribute is not
		// requested: numbers stay 0.0 and the nullable ones stay null.
		double sizeRatio = 0.0;
		double primaryScore = 0.0;
		double brightness = 0.0;
		double contrast = 0.0;
		double sharpness = 0.0;
		double shadow = 0.0;
		Double backgroundUniformity = null;
		double uniqueIntensityLevels = 0.0;
		Double pitchAngle = null;
		Double yawAngle = null;
		double mask = 0.0;
		double eyeStatusL = 0.0;
		double eyeStatusR = 0.0;
		double mouthStatus = 0.0;
		Double glassStatus = null;

		// Reads run in order. If one throws, every later value keeps its default, but the result
		// is still built, so a partial score set is returned.
		try {
			brightness = faceAdapter.getDoubleAttribute(FaceAttributeId.BRIGHTNESS);
			sharpness = faceAdapter.getDoubleAttribute(FaceAttributeId.SHARPNESS);
			shadow = faceAdapter.getDoubleAttribute(FaceAttributeId.SHADOW);
			// Depends on the shadow value read just above, so it must stay after that read.
			primaryScore = PositionScores.calculateCentering(detectionConfidence, shadow);
			contrast = faceAdapter.getDoubleAttribute(FaceAttributeId.CONTRAST);
			uniqueIntensityLevels = faceAdapter.getDoubleAttribute(FaceAttributeId.UNIQUE_INTENSITY_LEVELS);

			// the next attributes depend on the requested face quality attributes

			QualityAttributeFinder finder = new QualityAttributeFinder(attributes);

			// Pitch, yaw, glass status and background uniformity are left null when not requested.
			// Mask uses 0.0 instead.
			pitchAngle = finder.findAttribute(QualityAttributeId.PITCH_ANGLE) != null
					? (double) faceAdapter.getFloatAttribute(FaceAttributeId.PITCH_ANGLE)
					: null;

			yawAngle = finder.findAttribute(QualityAttributeId.YAW_ANGLE) != null
					? (double) faceAdapter.getFloatAttribute(FaceAttributeId.YAW_ANGLE)
					: null;

			mask = finder.findAttribute(QualityAttributeId.MASK) != null
					? faceAdapter.getDoubleAttribute(FaceAttributeId.MASK)
					: 0.0;

			mouthStatus = faceAdapter.getDoubleAttribute(FaceAttributeId.MOUTH_STATUS);
			eyeStatusL = faceAdapter.getDoubleAttribute(FaceAttributeId.EYE_STATUS_L);
			eyeStatusR = faceAdapter.getDoubleAttribute(FaceAttributeId.EYE_STATUS_R);

			glassStatus = finder.findAttribute(QualityAttributeId.GLASS_STATUS) != null
					? faceAdapter.getDoubleAttribute(FaceAttributeId.GLASS_STATUS)
					: null;

			backgroundUniformity = finder
					.findAttribute(QualityAttributeId.BACKGROUND_UNIFORMITY) != null
							? faceAdapter.getDoubleAttribute(FaceAttributeId.BACKGROUND_UNIFORMITY)
							: null;

			// Runs last, so any earlier failure leaves sizeRatio at 0.0.
			sizeRatio = scorer.score(new FaceAdapter(source.getFace()));
		} catch (IFaceException e) {
			Logger.w(TAG, "Unable to get face attribute.", e);
		}

		// The eye status passed on is the lower of the two eyes: 0.9 and 0.4 give 0.4.
		return new FaceQualityScores.FaceQualityScoresBuilder()
				.withSource(source)
				.withConfidence(detectionConfidence)
				.withSizeRatio(sizeRatio)
				.withPrimaryScore(primaryScore)
				.withCompositeScore(compositeScore)
				.withPositionScore(distance)
				.withSecondaryScore(centering)
				.withBrightness(brightness)
				.withContrast(contrast)
				.withUniqueIntensityLevels(uniqueIntensityLevels)
				.withSharpness(sharpness)
				.withShadow(shadow)
				.withPitchAngle(pitchAngle)
				.withYawAngle(yawAngle)
				.withEyeStatus(Math.min(eyeStatusL, eyeStatusR))
				.withMask(mask)
				.withMouthStatus(mouthStatus)
				.withGlassStatus(glassStatus)
				.withBackgroundUniformity(backgroundUniformity).build();
	}
}
