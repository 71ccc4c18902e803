/*
 * Runs the face auto-capture screen and turns a captured face into the hosting activity's result.
 * onCreate starts capture, gets the activity-scoped FaceCaptureViewModel and observes its done
 * event. onCaptured hands the detected face to that ViewModel, and the observer sets the result
 * code from the event and finishes the activity, adding template and image URI extras only on
 * SUCCESS. A missing camera permission finishes the activity with its own code and no extras.
 */
package com.privevik.mobile.facialrecognition.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bribetra.dot.face.autocapture.FaceAutoCaptureDetection;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureFragment;
import com.bribetra.dot.face.autocapture.FaceAutoCaptureResult;
import com.privevik.mobile.facialrecognition.viewmodel.FaceCaptureViewModel;
import com.privevik.mobile.facialrecognition.viewmodel.dto.FaceCaptureResult;
import com.privevik.mobile.facialrecognition.viewmodel.enums.FaceCaptureResultEnum;
import com.privevik.mobile.facialrecognition.viewmodel.factory.FaceCaptureVMFactory;

public class FaceCaptureFragment extends FaceAutoCaptureFragment {

    public static final String OUT_TEMPLATE = "template";
    public static final String OUT_IMAGE_URI = "imageUri";
    private FaceCaptureViewModel faceCaptureViewModel;
    /**
     * Hosting activity; it is cast to FragmentActivity, LifecycleOwner and Activity below, so it
     * must be all three.
     */
    private Context context;

    /**
     * For a fragment the system restores (rotation, process restore); onCreate then takes the
     * hosting activity as the context.
     */
    public FaceCaptureFragment() {
    }

    public FaceCaptureFragment(Context context){
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A context passed to the constructor wins; otherwise the activity this fragment is
        // attached to is used.
        if (this.context == null) {
            this.context = requireActivity();
        }

        start();

        FaceCaptureVMFactory faceCaptureVMFactory = new FaceCaptureVMFactory(this.context);
        // Scoped to the activity: if the activity already holds a FaceCaptureViewModel, for
        // example after rotation, that instance is returned and the factory is not used.
        this.faceCaptureViewModel = ViewModelProviders.of((FragmentActivity) context, faceCaptureVMFactory).get(FaceCaptureViewModel.class);
        // The activity, not the fragment, is the lifecycle owner, so the observer follows the
        // activity's lifecycle.
        this.faceCaptureViewModel.getFaceCaptureDoneEvent().observe((LifecycleOwner) context, faceCaptureDoneEventObserver);
    }

    /**
     * The result code is the event's value; every outcome other than SUCCESS is returned with an
     * empty Intent. The byte[] template and the Uri, which is Parcelable, go in as separate
     * extras.
     */
    private Observer<FaceCaptureResult> faceCaptureDoneEventObserver = faceCaptureResult -> {
        Intent intent = new Intent();
        if (faceCaptureResult.getEvent().equals(FaceCaptureResultEnum.SUCCESS)) {
            intent.putExtra(OUT_TEMPLATE, faceCaptureResult.getTemplate());
            intent.putExtra(OUT_IMAGE_URI, faceCaptureResult.getImageUri());
        }

        ((Activity) this.context).setResult(faceCaptureResult.getEvent().getValue(), intent);
        ((Activity) this.context).finish();
    };

    @Override
    public void onNoCameraPermission() {

        ((Activity) this.context).setResult(FaceCaptureResultEnum.NO_CAMERA_PERMISSION.getValue());
        ((Activity) this.context).finish();
    }

    @Override
    public void onCandidateSelectionStarted() {}

    @Override
    public void onProcessed(FaceAutoCaptureDetection faceAutoCaptureDetection) {}

    @Override
    public void onCaptured(FaceAutoCaptureResult faceAutoCaptureResult) {
        // Liveness, template and image saving run in the ViewModel, which answers through
        // faceCaptureDoneEventObserver.
        faceCaptureViewModel.processFaceCapture(faceAutoCaptureResult.getDetectedFace());
    }

    @Override
    public void onStopped() {}
}
