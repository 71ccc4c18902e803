/*
 * Defines the per-frame contract: each Sample goes into process, which returns the detection, the
 * current Phase and any capture events. startCloseUpPhase is a separate call, made apart from
 * processing a frame.
 */
package com.bribetra.dot.face.commons.liveness.magnifeye

import android.hardware.camera2.TotalCaptureResult
import com.bribetra.dot.core.geometry.TiltAngles

interface MagnifEyeLivenessController<IMAGE, DETECTION, RESULT> {
    data class Sample<IMAGE>(
        val timestampMillis: Long,
        val image: IMAGE,
        val deviceTiltAngles: TiltAngles? = null,
        val totalCaptureResult: TotalCaptureResult? = null
    )

    /**
     * result stays null unless the implementation sets it, and events defaults to empty, so a
     * frame without a capture carries no events.
     */
    data class ProcessingResult<DETECTION, RESULT>(
        val detection: DETECTION,
        val phase: Phase,
        val result: RESULT? = null,
        val events: Set<Event> = emptySet()
    ) {
        enum class Event {
            DISTANT_FACE_CAPTURED,
            CLOSE_UP_FACE_CAPTURED
        }
    }

    fun process(
        sample: Sample<IMAGE>
    ): ProcessingResult<DETECTION, RESULT>

    fun startCloseUpPhase()
}
