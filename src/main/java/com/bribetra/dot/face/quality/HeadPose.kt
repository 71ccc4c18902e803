package com.bribetra.dot.face.quality

/**
 * Head pose attributes.
 *
 * @property roll Roll angle of the estimated face pose.
 * @property yaw Yaw angle of the estimated face pose.
 * @property pitch Pitch angle of the estimated face pose.
 */
data class HeadPose(
        val roll: HeadPoseAttribute?,
        val yaw: HeadPoseAttribute?,
        val pitch: HeadPoseAttribute?
)
