/*
 * Carries one match outcome and its similarity score from FaceMatchViewModel to FaceMatchFragment.
 */
package com.privevik.mobile.facialrecognition.viewmodel.dto;

import com.privevik.mobile.facialrecognition.viewmodel.enums.FaceMatchResultEnum;

public class FaceMatchResult {
    private FaceMatchResultEnum event;
    private Double score;

    /**
     * Results without a score get 0.0, not null; the fragment attaches the score only on SUCCESS.
     */
    public FaceMatchResult(FaceMatchResultEnum event){
        this(event, 0d);
    }

    public FaceMatchResult(FaceMatchResultEnum event, Double score){
        this.event = event;
        this.score = score;
    }

    public FaceMatchResultEnum getEvent() {
        return event;
    }

    public void setEvent(FaceMatchResultEnum event) {
        this.event = event;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }
}
