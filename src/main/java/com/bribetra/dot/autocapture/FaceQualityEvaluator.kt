/*
 * Builds a FaceQuality for one DetectedFace from its faceInfo, either with every attribute filled
 * in or with only the attributes a FaceQualityQuery selects. FaceAttributeReader supplies the
 * image-quality, head-pose, eye, mouth and neutral-expression values. FaceAttributeExtractor,
 * given the message provider and attribute filter passed to the constructor, supplies glasses and
 * mask. The query path calls requireCategoryActivated or requireModuleActivated before three of
 * its reads. Both helpers are created anew on each call, so nothing carries over from one face to
 * the next.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.detection.DetectedFace
import com.bribetra.dot.face.modules.DotFaceModuleCategory
import com.bribetra.dot.face.modules.DotFaceModuleId
import com.bribetra.dot.face.quality.Expression
import com.bribetra.dot.face.quality.EyesExpression
import com.bribetra.dot.face.quality.FaceImageQuality
import com.bribetra.dot.face.quality.FaceQuality
import com.bribetra.dot.face.quality.FaceQualityQuery
import com.bribetra.dot.face.quality.HeadPose
import com.bribetra.dot.face.quality.Wearables
import com.bribetra.iface.enums.FaceAttributeId

/**
 * The [FaceQualityEvaluator] reads the quality attributes of a [DetectedFace].
 *
 * The component can either read all quality attributes of the [DetectedFace] or only the subset
 * selected by a [FaceQualityQuery].
 */
class FaceQualityEvaluator(
    private val iFaceAdapter: ConditionMessageProvider = ConditionsTextProvider(),
    private val conditionsEvaluator: AttributeFilter = ConditionsVerifier()
) : FaceQualityEstimator {

    /**
     * Reads all quality attributes of the detected face.
     *
     * @param detectedFace The instance of [DetectedFace] to read quality attributes of.
     * @return The [FaceQuality] with all quality attributes filled in.
     */
    override fun assessQuality(detectedFace: DetectedFace): FaceQuality {
        // Both helpers wrap the same faceInfo and live only for this call.
        val attributeReader = FaceAttributeReader(detectedFace.faceInfo)
        // Only glasses and mask go through the extractor, which is the one helper given the
        // message provider and attribute filter.
        val attributeExtractor = FaceAttributeExtractor(detectedFace.faceInfo, iFaceAdapter, conditionsEvaluator)

        // Every group and field is filled here, and this path calls no activation check before
        // reading background uniformity, mask or neutral expression.
        return FaceQuality(
            imageQuality = FaceImageQuality(
                sharpness = attributeReader.getFaceAttribute(FaceAttributeId.SHARPNESS),
                brightness = attributeReader.getFaceAttribute(FaceAttributeId.BRIGHTNESS),
                contrast = attributeReader.getFaceAttribute(FaceAttributeId.CONTRAST),
                uniqueIntensityLevels = attributeReader.getFaceAttribute(FaceAttributeId.UNIQUE_INTENSITY_LEVELS),
                shadow = attributeReader.getFaceAttribute(FaceAttributeId.SHADOW),
                specularity = attributeReader.getFaceAttribute(FaceAttributeId.SPECULARITY),
                backgroundUniformity = attributeReader.getFaceAttribute(FaceAttributeId.BACKGROUND_UNIFORMITY)
            ),
            headPose = HeadPose(
                roll = attributeReader.getHeadPoseAttribute(FaceAttributeId.ROLL_ANGLE),
                yaw = attributeReader.getHeadPoseAttribute(FaceAttributeId.YAW_ANGLE),
                pitch = attributeReader.getHeadPoseAttribute(FaceAttributeId.PITCH_ANGLE)
            ),
            wearables = Wearables(
                glasses = attributeExtractor.extractGlasses(),
                mask = attributeExtractor.extractMask()
            ),
            expression = Expression(
                eyes = EyesExpression(
                    rightEye = attributeReader.getFaceAttribute(FaceAttributeId.EYE_STATUS_R),
                    leftEye = attributeReader.getFaceAttribute(FaceAttributeId.EYE_STATUS_L)
                ),
                mouth = attributeReader.getFaceAttribute(FaceAttributeId.MOUTH_STATUS),
                neutral = attributeReader.getFaceAttribute(FaceAttributeId.EXPRESSION_NEUTRAL)
            )
        )
    }

    /**
     * Reads only the quality attributes of the detected face that are selected in [FaceQualityQuery].
     * Attributes and groups that are not selected are null in the result.
     *
     * @param faceQualityQuery The query what quality attributes to read.
     * @return The [FaceQuality] with the selected quality attributes filled in.
     */
    override fun assessQuality(detectedFace: DetectedFace, faceQualityQuery: FaceQualityQuery): FaceQuality {
        // faceInfo is read once and handed to both helpers, so every attribute in the result comes
        // from the same face data.
        val faceInfo = detectedFace.faceInfo
        val attributeReader = FaceAttributeReader(faceInfo)
        val attributeExtractor = FaceAttributeExtractor(faceInfo, iFaceAdapter, conditionsEvaluator)

        // A group is null when its sub-query is null, and a field is null when its flag is false.
        // For example, a query with only a headPose sub-query selecting yaw gives HeadPose(roll =
        // null, yaw = value, pitch = null), with imageQuality, wearables and expression all null.
        return FaceQuality(
            imageQuality = faceQualityQuery.imageQuality?.let { imageQuery ->
                FaceImageQuality(
                    sharpness = if (imageQuery.isSharpness) attributeReader.getFaceAttribute(FaceAttributeId.SHARPNESS) else null,
                    brightness = if (imageQuery.isBrightness) attributeReader.getFaceAttribute(FaceAttributeId.BRIGHTNESS) else null,
                    contrast = if (imageQuery.isContrast) attributeReader.getFaceAttribute(FaceAttributeId.CONTRAST) else null,
                    uniqueIntensityLevels = if (imageQuery.isUniqueIntensityLevels) attributeReader.getFaceAttribute(FaceAttributeId.UNIQUE_INTENSITY_LEVELS) else null,
                    shadow = if (imageQuery.isShadow) attributeReader.getFaceAttribute(FaceAttributeId.SHADOW) else null,
                    specularity = if (imageQuery.isSpecularity) attributeReader.getFaceAttribute(FaceAttributeId.SPECULARITY) else null,
                    backgroundUniformity = if (imageQuery.isBackgroundUniformity) {
                        // The category check runs only when background uniformity is selected, and
                        // it runs before the read. The read below is reached only if this call
                        // returns normally.
                        requireCategoryActivated(DotFaceModuleCategory.BACKGROUND_UNIFORMITY)

                        // The other six image fields are read without any activation check.
                        attributeReader.getFaceAttribute(FaceAttributeId.BACKGROUND_UNIFORMITY)
                    } else null
                )
            },
            headPose = faceQualityQuery.headPose?.let { headPoseQuery ->
                HeadPose(
                    roll = if (headPoseQuery.isRoll) attributeReader.getHeadPoseAttribute(FaceAttributeId.ROLL_ANGLE) else null,
                    yaw = if (headPoseQuery.isYaw) attributeReader.getHeadPoseAttribute(FaceAttributeId.YAW_ANGLE) else null,
                    pitch = if (headPoseQuery.isPitch) attributeReader.getHeadPoseAttribute(FaceAttributeId.PITCH_ANGLE) else null
                )
            },
            wearables = faceQualityQuery.wearables?.let { wearablesQuery ->
                Wearables(
                    glasses = if (wearablesQuery.isGlasses) attributeExtractor.extractGlasses() else null,
                    mask = if (wearablesQuery.isMask) {
                        // Mask depends on a specific module id rather than a category, and only
                        // this wearable is checked; glasses are extracted with no check.
                        requireModuleActivated(DotFaceModuleId.DETECTION_BALANCED)

                        // Mask, like glasses, comes from the extractor rather than the reader.
                        attributeExtractor.extractMask()
                    } else null
                )
            },
            expression = faceQualityQuery.expression?.let { expressionQuery ->
                Expression(
                    eyes = expressionQuery.eyes?.let { eyesQuery ->
                        EyesExpression(
                            rightEye = if (eyesQuery.isRightEye) attributeReader.getFaceAttribute(FaceAttributeId.EYE_STATUS_R) else null,
                            leftEye = if (eyesQuery.isLeftEye) attributeReader.getFaceAttribute(FaceAttributeId.EYE_STATUS_L) else null
                        )
                    },
                    mouth = if (expressionQuery.isMouth) attributeReader.getFaceAttribute(FaceAttributeId.MOUTH_STATUS) else null,
                    neutral = if (expressionQuery.isNeutral) {
                        // Eyes are queried through a nested sub-query, so an expression query with
                        // eyes null gives an Expression whose eyes are null, while mouth and
                        // neutral follow their own flags. Only neutral is gated by this category
                        // check.
                        requireCategoryActivated(DotFaceModuleCategory.EXPRESSION_NEUTRAL)

                        // This read is reached only after the category check returns normally.
                        attributeReader.getFaceAttribute(FaceAttributeId.EXPRESSION_NEUTRAL)
                    } else null
                )
            }
        )
    }
}
