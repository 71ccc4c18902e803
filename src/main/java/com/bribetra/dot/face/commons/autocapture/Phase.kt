package com.bribetra.dot.face.commons.autocapture

/**
 * The capture process is divided into two phases:
 *
 * - [PRE_CANDIDATE_SELECTION]
 *
 * - [CANDIDATE_SELECTION]
 */
enum class Phase {
    PRE_CANDIDATE_SELECTION, CANDIDATE_SELECTION
}
