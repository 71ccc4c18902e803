/*
 * Declared order: two distant phases, MIDDLE, then two close-up phases.
 */
package com.bribetra.dot.face.commons.liveness.magnifeye

enum class Phase {
    DISTANT_PRE_CANDIDATE_SELECTION,
    DISTANT_CANDIDATE_SELECTION,
    MIDDLE,
    CLOSE_UP_PRE_CANDIDATE_SELECTION,
    CLOSE_UP_CANDIDATE_SELECTION
}
