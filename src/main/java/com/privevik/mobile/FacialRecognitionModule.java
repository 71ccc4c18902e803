/*
 * Bridges JavaScript to the native face features: licence setup, template upload and the capture
 * and match screens. Calls that only do background work pass their promise straight to a task
 * built on the shared repository. The two screen calls keep their promise in a field, start an
 * activity for a result, and settle it later from the activity listener registered in the
 * constructor. Because the listener matches on request code and on a pending promise, each result
 * reaches only the call that started its screen.
 */
package com.privevik.mobile;

import android.app.Activity;
import android.content.Intent;

import com.bribetra.dot.face.autocapture.FaceAutoCaptureConfiguration;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.privevik.mobile.facialrecognition.async.InitFacialRecognitionTask;
import com.privevik.mobile.facialrecognition.async.SaveTemplateTask;
import com.privevik.mobile.facialrecognition.async.SendTemplateRequestTask;
import com.privevik.mobile.facialrecognition.model.TemplatesRepository;
import com.privevik.mobile.facialrecognition.model.dto.GetLicenseDTO;
import com.privevik.mobile.facialrecognition.model.dto.SaveTemplateDTO;
import com.privevik.mobile.facialrecognition.view.activity.FaceCaptureActivity;
import com.privevik.mobile.facialrecognition.view.activity.FaceMatchActivity;
import com.privevik.mobile.facialrecognition.view.fragment.FaceCaptureFragment;
import com.privevik.mobile.facialrecognition.view.fragment.FaceMatchFragment;
import com.privevik.mobile.facialrecognition.viewmodel.enums.FaceCaptureResultEnum;
import com.privevik.mobile.facialrecognition.viewmodel.enums.FaceMatchResultEnum;
import com.privevik.mobile.utils.Utils;

import javax.annotation.Nonnull;

/**
 * Exposed to JavaScript as FacialRecognitionModule: the face SDK's start, the template uploads
 * and the face screens. All instances share the TemplatesRepository singleton.
 */
public class FacialRecognitionModule extends ReactContextBaseJavaModule {
    /**
     * The two request codes must differ, since one listener tells the answering screen apart only
     * by this code.
     */
    private static final int FACE_CAPTURE_REQUEST = 1;
    private static final int FACE_MATCH_REQUEST = 2;

    /**
     * The application context both finds the repository singleton and carries the activity
     * listener.
     */
    ReactApplicationContext context;

    private TemplatesRepository templatesRepository;
    /**
     * Set when a screen starts and cleared once its result arrives; a second start before that
     * replaces it, so only the latest call is settled.
     */
    private Promise faceCapturePromise;
    private Promise faceMatchPromise;

    /**
     * The two enums give the same codes other meanings, so the request code tells which screen
     * answered. SUCCESS resolves; any other code rejects with its enum name.
     */
    private final ActivityEventListener activityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Results that carry other request codes, or arrive with no pending call, fall through
            // both branches and are ignored.
            if (requestCode == FACE_CAPTURE_REQUEST && faceCapturePromise != null) {
                if (resultCode == FaceCaptureResultEnum.SUCCESS.getValue()) {
                    WritableMap result = Arguments.createMap();
                    // The template travels from the screen as a byte-array extra and is turned
                    // into a JavaScript array under the fragment's own key name.
                    result.putArray(FaceCaptureFragment.OUT_TEMPLATE, Utils.getWritableArrayFromByteArray(data.getByteArrayExtra(FaceCaptureFragment.OUT_TEMPLATE)));
                    // The image arrives as a parcelable URI extra, so JavaScript receives its
                    // string form.
                    result.putString(FaceCaptureFragment.OUT_IMAGE_URI, data.getParcelableExtra(FaceCaptureFragment.OUT_IMAGE_URI).toString());
                    faceCapturePromise.resolve(result);
                } else {
                    // Finds the enum constant whose value equals the result code and rejects with
                    // that constant's name; if no constant matches, this branch neither resolves
                    // nor rejects.
                    for (FaceCaptureResultEnum result : FaceCaptureResultEnum.values()) {
                        if (result.getValue() == resultCode) {
                            faceCapturePromise.reject(new Error(result.name()));
                        }
                    }
                }
                // Clearing the promise makes the null check above drop any later result sent with
                // this request code.
                faceCapturePromise = null;
            } else if (requestCode == FACE_MATCH_REQUEST && faceMatchPromise != null) {
                if (resultCode == FaceMatchResultEnum.SUCCESS.getValue()) {
                    // The score extra is read with a default of 0, so a result without the extra
                    // resolves as 0.
                    faceMatchPromise.resolve(data.getDoubleExtra(FaceMatchFragment.OUT_SCORE, 0));
                } else {
                    for (FaceMatchResultEnum result : FaceMatchResultEnum.values()) {
                        if (result.getValue() == resultCode) {
                            faceMatchPromise.reject(new Error(result.name()));
                        }
                    }
                }
                faceMatchPromise = null;
            }
        }
    };

    public FacialRecognitionModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        context = this.getReactApplicationContext();
        templatesRepository = TemplatesRepository.getInstance(context);
        // Each module instance registers its own listener, so results reach the promises of that
        // instance.
        context.addActivityEventListener(activityEventListener);
    }

    @Nonnull
    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string.
        return "FacialRecognitionModule";
    }

    /**
     * Options: accessToken, deviceCode (the device whose licence is downloaded).
     */
    @ReactMethod
    public void initFacialRecognition(ReadableMap readableMap, Promise promise) {
        // The promise goes to the task unsettled; this method neither resolves nor rejects it.
        new InitFacialRecognitionTask(context, templatesRepository, promise).execute(GetLicenseDTO.fromReadableMap(readableMap));
    }

    @ReactMethod
    public void setBaseUrlRest(ReadableMap options, Promise promise) {
        // Whatever the lookup or the repository setter throws is passed to JavaScript as the
        // rejection.
        try {
            String baseUrlPath = options.getString("baseUrlPath");
            templatesRepository.setBaseUrlRest(baseUrlPath);
            // Resolves with an empty map, so JavaScript receives an empty object and not null.
            promise.resolve(Arguments.createMap());
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }

    @ReactMethod
    public void saveTemplate(ReadableMap readableMap, Promise promise) {
        // Both upload calls build the same DTO from the options and differ only in the task that
        // runs it.
        new SaveTemplateTask(templatesRepository, promise).execute(SaveTemplateDTO.fromReadableMap(readableMap));
    }

    @ReactMethod
    public void sendTemplateRequest(ReadableMap readableMap, Promise promise) {
        new SendTemplateRequestTask(templatesRepository, promise).execute(SaveTemplateDTO.fromReadableMap(readableMap));
    }

    /**
     * Resolves {template: signed byte values, imageUri: "file://..."}, the keys saveTemplate reads.
     */
    @ReactMethod
    public void startFaceCapture(Promise promise) {
        // The promise must be stored before the activity starts, because the listener looks for it
        // when the result returns.
        faceCapturePromise = promise;
        Intent intent = new Intent(getCurrentActivity(), FaceCaptureActivity.class);
        // Each capture gets a configuration built fresh from the builder's defaults.
        intent.putExtra(FaceCaptureActivity.CONFIGURATION, new FaceAutoCaptureConfiguration.Builder().build());
        getCurrentActivity().startActivityForResult(intent, FACE_CAPTURE_REQUEST);
    }

    /**
     * Options: userTemplate, the stored template in hex. Resolves the match score.
     */
    @ReactMethod
    public void startFaceMatch(ReadableMap options, Promise promise) {
        faceMatchPromise = promise;
        Intent intent = new Intent(getCurrentActivity(), FaceMatchActivity.class);
        intent.putExtra(FaceMatchActivity.CONFIGURATION, new FaceAutoCaptureConfiguration.Builder().build());
        // The option name and the intent extra name are the same constant, so the screen reads the
        // template under the key JavaScript sent.
        intent.putExtra(FaceMatchActivity.USER_TEMPLATE, options.getString(FaceMatchActivity.USER_TEMPLATE));
        getCurrentActivity().startActivityForResult(intent, FACE_MATCH_REQUEST);
    }
}
