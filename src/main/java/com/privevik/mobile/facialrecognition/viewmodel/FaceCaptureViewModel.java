/*
 * Turns a detected face into a capture result. A passive-liveness score that is too low posts
 * LIVENESS_NOT_APPROVED. Otherwise it builds a template, writes the face image to a temporary JPEG
 * file and posts SUCCESS with the template bytes and the file URI. The fragment observing
 * faceCaptureDoneEvent reacts to each posted result.
 */
package com.privevik.mobile.facialrecognition.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.bribetra.dot.face.detection.DetectedFace;
import com.bribetra.dot.license.SingleLiveEvent;
import com.bribetra.dot.image.BitmapFactory;
import com.privevik.mobile.facialrecognition.viewmodel.dto.FaceCaptureResult;
import com.privevik.mobile.facialrecognition.viewmodel.enums.FaceCaptureResultEnum;
import com.privevik.mobile.utils.Utils;

import java.io.File;

public class FaceCaptureViewModel extends ViewModel {

    /**
     * A score must be strictly above this; exactly 0.8 is rejected, 0.81 passes.
     */
    private static final float PASSIVE_LIVENESS_THRESHOLD = 0.8f;

    private final Context context;
    private SingleLiveEvent<FaceCaptureResult> faceCaptureDoneEvent = new SingleLiveEvent<>();

    public FaceCaptureViewModel(Context context){
        this.context = context;
    }

    public void processFaceCapture(DetectedFace detectedFace){
        // This call sits outside the try, so an exception from it reaches the caller instead of
        // becoming FAIL.
        double score = detectedFace.evaluatePassiveLiveness().getScore();

        if (score <= PASSIVE_LIVENESS_THRESHOLD) {
            postLivenessNotApproved();
            return;
        }

        // Any Throwable from templating, creating the temp file, converting the image or writing
        // it posts FAIL, which carries a null template and URI.
        try {
            byte[] template = detectedFace.createTemplate().getBytes();
            // A file URI is built here and its path is read back below to write the JPEG, so the
            // URI in the result names the written file.
            Uri uri = Uri.fromFile(Utils.getTempFile(this.context));

            Bitmap faceImage = BitmapFactory.create(detectedFace.getImage());
            Utils.saveBitmapAsJpeg(new File(uri.getPath()),faceImage);

            faceCaptureDoneEvent.postValue(new FaceCaptureResult(FaceCaptureResultEnum.SUCCESS, template, uri));
        } catch (Throwable t) {
            faceCaptureDoneEvent.postValue(new FaceCaptureResult(FaceCaptureResultEnum.FAIL));
        }
    }

    private void postLivenessNotApproved() {
        faceCaptureDoneEvent.postValue(new FaceCaptureResult(FaceCaptureResultEnum.LIVENESS_NOT_APPROVED));
    }

    public SingleLiveEvent<FaceCaptureResult> getFaceCaptureDoneEvent() {
        return faceCaptureDoneEvent;
    }
}
