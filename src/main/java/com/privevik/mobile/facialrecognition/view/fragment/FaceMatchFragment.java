/*
 * Checks a live face against a user template passed in the fragment arguments and finishes the
 * hosting activity with a result code. onCreate validates the argument, gets the activity-scoped
 * FaceMatchViewModel, observes its done event and arms a timeout on handler. onCaptured cancels
 * the timeout and passes the face to the ViewModel, and the observer returns its event code,
 * adding the score on SUCCESS. A missing template, an init exception, a missing camera permission
 * and the timeout each finish the activity with their own code.
 */
package com.privevik.mobile.facialrecognition.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureFragment;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureResult;
import com.privevik.mobile.facialrecognition.view.activity.FaceMatchActivity;
import com.privevik.mobile.facialrecognition.viewmodel.FaceMatchViewModel;
import com.privevik.mobile.facialrecognition.viewmodel.dto.FaceMatchResult;
import com.privevik.mobile.facialrecognition.viewmodel.enums.FaceMatchResultEnum;
import com.privevik.mobile.facialrecognition.viewmodel.factory.FaceMatchVMFactory;

public class FaceMatchFragment extends FaceAutoCaptureFragment {

    public static final String OUT_SCORE = "score";
    /**
     * Milliseconds from onCreate until onTimeout fires, unless onCaptured or onStopped cancels it
     * first.
     */
    private static final long TIMEOUT = 20000; // 20 seconds
    private FaceMatchViewModel faceMatchViewModel;
    /**
     * Absolute wall-clock deadline that timeoutRunnable compares against.
     */
    private long timeoutTimestamp;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment;
     * removeCallbacksAndMessages(null) clears only what was posted to this instance.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Any Exception thrown during setup, including one from building the ViewModel, ends with
        // SDK_INIT_FAILED.
        try {
            super.onCreate(savedInstanceState);

            start();

            String userTemplate = null;
            // Only a non-null, non-empty string is accepted; a missing key or "" gives
            // INVALID_TEMPLATE, and the return means no ViewModel is created and no timeout is
            // armed.
            if (getArguments() != null
                    && getArguments().containsKey(FaceMatchActivity.USER_TEMPLATE)
                    && getArguments().getString(FaceMatchActivity.USER_TEMPLATE) != null
                    && !getArguments().getString(FaceMatchActivity.USER_TEMPLATE).isEmpty()) {
                userTemplate = getArguments().getString(FaceMatchActivity.USER_TEMPLATE);
            } else {
                getActivity().setResult(FaceMatchResultEnum.INVALID_TEMPLATE.getValue());
                getActivity().finish();
                return;
            }

            FaceMatchVMFactory faceMatchVMFactory = new FaceMatchVMFactory(userTemplate);
            this.faceMatchViewModel = ViewModelProviders.of(getActivity(), faceMatchVMFactory).get(FaceMatchViewModel.class);
            this.faceMatchViewModel.getFaceMatchDoneEvent().observe(getActivity(), faceMatchResultObserver);

            this.timeoutTimestamp = System.currentTimeMillis() + TIMEOUT;

            handler.postDelayed(timeoutRunnable, TIMEOUT);
        } catch (Exception e){
            getActivity().setResult(FaceMatchResultEnum.SDK_INIT_FAILED.getValue());
            getActivity().finish();
        }
    }

    /**
     * If the runnable runs before the deadline, it reposts itself for the time left. Example: run
     * at deadline minus 5 ms, it reposts with a 5 ms delay.
     */
    private Runnable timeoutRunnable = () -> {
        long current = System.currentTimeMillis();
        if (current >= timeoutTimestamp){
            FaceMatchFragment.this.onTimeout();
        } else {
            // Inside the lambda, this is the fragment, so the same runnable is reposted.
            handler.postDelayed(this.timeoutRunnable, timeoutTimestamp - current);
        }
    };

    /**
     * The score extra is added only on SUCCESS; a Double argument resolves to putExtra(String,
     * Serializable) before any unboxing overload.
     */
    private Observer<FaceMatchResult> faceMatchResultObserver = faceMatchResult -> {

        Intent intent = new Intent();
        if (faceMatchResult.getEvent().equals(FaceMatchResultEnum.SUCCESS)){
            intent.putExtra(OUT_SCORE, faceMatchResult.getScore());
        }

        getActivity().setResult(faceMatchResult.getEvent().getValue(), intent);
        getActivity().finish();
    };

    @Override
    public void onNoCameraPermission() {
        handler.removeCallbacksAndMessages(null);
        getActivity().setResult(FaceMatchResultEnum.NO_CAMERA_PERMISSION.getValue());
        getActivity().finish();
    }

    private void onTimeout(){
        handler.removeCallbacksAndMessages(null);
        // getActivity() returns null once the fragment is detached, so the result is set only
        // while it is attached.
        if (getActivity() != null ) {
            getActivity().setResult(FaceMatchResultEnum.TIMEOUT.getValue());
            getActivity().finish();
        }
    }

    /**
     * Lets code outside the fragment cancel the pending timeout.
     */
    public void removeCallbacks(){
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCandidateSelectionStarted() {

    }

    @Override
    public void onProcessed(FaceAutoCaptureDetection faceAutoCaptureDetection) {

    }

    @Override
    public void onCaptured(FaceAutoCaptureResult faceAutoCaptureResult) {
        // The timeout is cancelled before matching, so TIMEOUT cannot finish the activity while
        // the match result is pending.
        handler.removeCallbacksAndMessages(null);
        faceMatchViewModel.processFaceMatch(faceAutoCaptureResult.getDetectedFace());
    }

    @Override
    public void onStopped() {
        // After a stop no timeout result is produced unless onCreate arms it again.
        handler.removeCallbacksAndMessages(null);
    }
}
