/*
 * Compares a live face with a stored user template, which is decoded from a string once, in the
 * constructor. processFaceMatch checks passive liveness, builds a template from the face and
 * scores it against the stored one. It then posts SUCCESS with the score, FAIL, or
 * LIVENESS_NOT_APPROVED; any Throwable posts FAIL.
 */
package com.privevik.mobile.facialrecognition.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.bribetra.dot.face.detection.DetectedFace;
import com.bribetra.dot.license.SingleLiveEvent;
import com.bribetra.dot.face.similarity.TemplateMatcher;
import com.bribetra.dot.face.similarity.TemplateMatcherFactory;
import com.privevik.mobile.facialrecognition.viewmodel.dto.FaceMatchResult;
import com.privevik.mobile.facialrecognition.viewmodel.enums.FaceMatchResultEnum;
import com.privevik.mobile.utils.Utils;

public class FaceMatchViewModel extends ViewModel {


    private static final float PASSIVE_LIVENESS_THRESHOLD = 0.8f;
    /**
     * A match passes at or above this, so exactly 0.5 succeeds, while liveness must be strictly
     * above its threshold.
     */
    private static final float SCORE_THRESHOLD = 0.5f;

    private final SingleLiveEvent<FaceMatchResult> faceMatchDoneEvent = new SingleLiveEvent<>();
    private final TemplateMatcher templateMatcher = TemplateMatcherFactory.create();
    private byte[] userTemplate;
    private byte[] capturedTemplate;

    public FaceMatchViewModel(String userTemplate) {
        // This runs while FaceMatchFragment builds the ViewModel inside its try, so an exception
        // here ends there as SDK_INIT_FAILED.
        this.userTemplate = Utils.decodeHexString(userTemplate);
    }

    public LiveData<FaceMatchResult> getFaceMatchDoneEvent() {
        return faceMatchDoneEvent;
    }

    public void processFaceMatch(DetectedFace detectedFace) {

        try {
            faceMatch(detectedFace);
        } catch (Throwable t) {
            // A thrown error posts the same FAIL as a low match score, so the observer cannot tell
            // them apart.
            faceMatchDoneEvent.postValue(new FaceMatchResult(FaceMatchResultEnum.FAIL));
        }
    }

    private void faceMatch(DetectedFace detectedFace) {

        double score = detectedFace.evaluatePassiveLiveness().getScore();

        if (score <= PASSIVE_LIVENESS_THRESHOLD) {
            postLivenessNotApproved();
            return;
        }

        capturedTemplate = detectedFace.createTemplate().getBytes();

        // Example: a score of 0.62 posts SUCCESS with that score; 0.49 posts FAIL, whose score is
        // 0.0 from the one-argument constructor.
        if (templateMatcher.match(capturedTemplate, userTemplate).getScore() >= SCORE_THRESHOLD) {
            faceMatchDoneEvent.postValue(new FaceMatchResult(
                    FaceMatchResultEnum.SUCCESS,
                    templateMatcher.match(capturedTemplate, userTemplate).getScore()));
        } else {
            faceMatchDoneEvent.postValue(new FaceMatchResult(FaceMatchResultEnum.FAIL));
        }

    }

    private void postLivenessNotApproved() {
        faceMatchDoneEvent.postValue(new FaceMatchResult(FaceMatchResultEnum.LIVENESS_NOT_APPROVED));
    }
}
