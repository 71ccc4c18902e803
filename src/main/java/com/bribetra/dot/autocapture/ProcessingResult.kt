/*
 * Immutable result of processing one frame: the detection, the candidate-selection stage, an
 * optional smile-liveness result and the set of events raised. Equality and hashing cover all four
 * fields, so results compare by value.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection
import com.bribetra.dot.face.liveness.smile.SmileLivenessResult

class ProcessingResult(
        val detection: FaceAutoCaptureDetection,
        val phase: CandidateSelectionStage,
        val result: SmileLivenessResult?,
        val events: Set<ProcessingEvent>
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProcessingResult) return false

            if (detection != other.detection) return false
            if (phase != other.phase) return false
            if (result != other.result) return false
            // Set equality ignores order, so the same events listed in any order compare equal.
            if (events != other.events) return false
            return true
        }

        override fun hashCode(): Int {
            var result: Int = detection.hashCode()
            result = 31 * result + phase.hashCode()
            // A null result adds 0, which keeps this consistent with equals treating two null
            // results as equal.
            result = 31 * result + (this.result?.hashCode() ?: 0)
            result = 31 * result + events.hashCode()
            return result
        }

        override fun toString(): String {
            return "ProcessingResult(detection=$detection, phase=$phase, result=$result, events=$events)"
        }


        enum class ProcessingEvent {
            CRITICAL_FACE_PRESENCE_LOST,
            NEUTRAL_EXPRESSION_CANDIDATE_SELECTION_STARTED
        }
    }
