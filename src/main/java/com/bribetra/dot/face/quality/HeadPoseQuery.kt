/*
 * Chooses which head-pose angles to query. The Builder starts all three off, each check call turns
 * one on for good, and build copies them into the query.
 */
package com.bribetra.dot.face.quality

data class HeadPoseQuery(
        val isRoll: Boolean,
        val isYaw: Boolean,
        val isPitch: Boolean
) {
    class Builder {
        private var roll = false
        private var yaw = false
        private var pitch = false

        fun checkRoll() = apply { roll = true }

        fun checkYaw() = apply { yaw = true }

        fun checkPitch() = apply { pitch = true }

        fun build(): HeadPoseQuery {
            return HeadPoseQuery(
                    isRoll = roll,
                    isYaw = yaw,
                    isPitch = pitch
            )
        }
    }
}
