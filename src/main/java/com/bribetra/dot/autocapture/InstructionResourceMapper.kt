/*
 * Turns a list of failing validator identifiers into the string resource that tells the user what
 * to change. Only the first identifier is used, so the order the caller chooses decides which
 * instruction wins. Several issues share one resource, so different issues can produce the same
 * instruction.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.face.R

/**
 * Centralizes selection of the instructions string resource
 * based on validator identifiers.
 */
object InstructionResourceMapper {

    /**
     * Table mapping QualityIssue -> instruction string resource.
     */
    private val instructionResIds: Map<QualityIssue, Int> = mapOf(

        QualityIssue.BACKGROUND_NONUNIFORM to R.string.dot_face_auto_capture_instruction_background_nonuniform,
        QualityIssue.BRIGHTNESS_TOO_HIGH to R.string.dot_face_auto_capture_instruction_lighting,
        QualityIssue.BRIGHTNESS_TOO_LOW to R.string.dot_face_auto_capture_instruction_lighting,
        QualityIssue.CONTRAST_TOO_HIGH to R.string.dot_face_auto_capture_instruction_lighting,
        QualityIssue.CONTRAST_TOO_LOW to R.string.dot_face_auto_capture_instruction_lighting,
        QualityIssue.DEVICE_PITCH_TOO_HIGH to R.string.dot_face_auto_capture_instruction_device_pitch_too_high,
        QualityIssue.EYES_TOO_CLOSED to R.string.dot_face_auto_capture_instruction_eyes_too_closed,
        QualityIssue.FACE_NOT_DETECTED to R.string.dot_face_auto_capture_instruction_face_not_present,
        QualityIssue.FACE_OUT_OF_BOUNDS to R.string.dot_face_auto_capture_instruction_face_centering,
        QualityIssue.GLASSES_PRESENT to R.string.dot_face_auto_capture_instruction_glasses_present,
        QualityIssue.MASK_PRESENT to R.string.dot_face_auto_capture_instruction_mask_present,
        QualityIssue.MOUTH_TOO_OPEN to R.string.dot_face_auto_capture_instruction_mouth_too_open,
        QualityIssue.NEUTRAL_EXPRESSION_TOO_HIGH to R.string.dot_face_auto_capture_instruction_expression_neutral_too_high,
        QualityIssue.NEUTRAL_EXPRESSION_TOO_LOW to R.string.dot_face_auto_capture_instruction_expression_neutral_too_low,
        QualityIssue.PITCH_TOO_HIGH to R.string.dot_face_auto_capture_instruction_pitch_too_high,
        QualityIssue.PITCH_TOO_LOW to R.string.dot_face_auto_capture_instruction_pitch_too_low,
        QualityIssue.SHADOW_TOO_HIGH to R.string.dot_face_auto_capture_instruction_lighting,
        QualityIssue.SHARPNESS_TOO_LOW to R.string.dot_face_auto_capture_instruction_lighting,
        QualityIssue.SIZE_TOO_LARGE to R.string.dot_face_auto_capture_instruction_face_too_close,
        QualityIssue.SIZE_TOO_SMALL to R.string.dot_face_auto_capture_instruction_face_too_far,
        QualityIssue.UNIQUE_INTENSITY_LEVELS_TOO_LOW to R.string.dot_face_auto_capture_instruction_lighting,
        QualityIssue.YAW_TOO_LEFT to R.string.dot_face_auto_capture_instruction_yaw_too_left,
        QualityIssue.YAW_TOO_RIGHT to R.string.dot_face_auto_capture_instruction_yaw_too_right
    )

    /**
     * Returns the instruction string resource id for the QualityIssue named by the first entry of
     * `validatorIdentifiers`, or null when the list is empty or the issue has no entry in the table.
     */
    @JvmStatic
    fun resolveInstructionResource(
        validatorIdentifiers: List<String>
    ): Int? {
        // Guards the first() call below, which would throw NoSuchElementException on an empty
        // list.
        if (validatorIdentifiers.isEmpty()) {
            return null;
        }
        // valueOf needs the exact enum constant name, as produced by a validator's name getter
        // such as QualityIssue.CONTRAST_TOO_HIGH.name; any other string throws
        // IllegalArgumentException instead of returning null. Example: listOf("GLASSES_PRESENT",
        // "MASK_PRESENT") resolves to the glasses-present instruction, and the mask entry is
        // ignored.
        val issue = QualityIssue.valueOf(validatorIdentifiers.first())
        // BRIGHTNESS_TOO_LOW, CONTRAST_TOO_HIGH and SHARPNESS_TOO_LOW all map to the same lighting
        // resource, so the returned id alone can't show which issue came first.
        return instructionResIds[issue]
    }
}
