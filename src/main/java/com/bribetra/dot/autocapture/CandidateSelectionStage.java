/*
 * Enumerates four stages: pre-selection and selection, each for neutral and smile.
 */
package com.bribetra.dot.autocapture;

public enum CandidateSelectionStage {
    NEUTRAL_PRE_CANDIDATE_SELECTION,
    NEUTRAL_CANDIDATE_SELECTION,
    SMILE_PRE_CANDIDATE_SELECTION,
    SMILE_CANDIDATE_SELECTION;
}
