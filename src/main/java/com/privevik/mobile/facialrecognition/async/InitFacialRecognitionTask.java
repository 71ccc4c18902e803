/*
 * Sets up the face SDK on a background thread and settles a React Native promise with the outcome.
 * If the SDK is already initialized it resolves at once; otherwise it takes a stored license, or
 * downloads one using the given DTO, builds a configuration with detection, verification and
 * passive liveness modules, and initializes the SDK. When no license is obtained, or anything
 * throws, it calls deleteLicenseFromSharedPrefs and rejects. Every promise call happens inside
 * doInBackground, and each is guarded so a null promise is skipped.
 */
package com.privevik.mobile.facialrecognition.async;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.bribetra.dot.core.DotSdk;
import com.bribetra.dot.core.DotSdkConfiguration;
import com.bribetra.dot.face.DotFaceLibrary;
import com.bribetra.dot.face.DotFaceLibraryConfiguration;
import com.bribetra.dot.face.detection.fast.DotFaceDetectionFastModule;
import com.bribetra.dot.face.modules.DotFaceModule;
import com.bribetra.dot.face.passiveliveness.DotFacePassiveLivenessModule;
import com.bribetra.dot.face.verification.DotFaceVerificationModule;
import com.privevik.mobile.facialrecognition.model.TemplatesRepository;
import com.privevik.mobile.facialrecognition.model.dto.GetLicenseDTO;

import java.util.Arrays;
import java.util.List;

public class InitFacialRecognitionTask extends AsyncTaskExecutorService<GetLicenseDTO, Void, Void> {
    /**
     * Passed with the module list into the face library configuration.
     */
    private static final double CONFIDENCE_THRESHOLD = 0.10000000149011612d;
    private final Context context;
    private final Promise promise;
    private final TemplatesRepository templatesRepository;

    /**
     * Left empty because doInBackground settles the promise itself and always returns null.
     */
    @Override
    protected void onPostExecute(Void result) {
    }

    public InitFacialRecognitionTask(Context context, TemplatesRepository templatesRepository, Promise promise) {
        this.context = context;
        this.templatesRepository = templatesRepository;
        this.promise = promise;
    }

    @Override
    protected Void doInBackground(GetLicenseDTO params) {
        try {
            if (DotSdk.INSTANCE.isInitialized()) {
                Promise promise = this.promise;
                if (promise != null) {
                    promise.resolve("SDK successfully initialized");
                }
            } else if (this.templatesRepository.hasLicense() || this.templatesRepository.downloadLicense(params)) {
                // Read back from the repository after either branch above, so it is the stored
                // bytes or the just-downloaded ones.
                byte[] license = this.templatesRepository.getLicense();
                DotFaceModule detectionModule = DotFaceDetectionFastModule.of();
                DotFaceModule verificationModule = DotFaceVerificationModule.of();
                DotFaceModule passiveLivenessModule = DotFacePassiveLivenessModule.of();
                // Fast detection, verification and passive liveness are the only modules handed to
                // the one face library.
                List<DotFaceModule> modules = Arrays.asList(detectionModule, verificationModule, passiveLivenessModule);
                DotFaceLibraryConfiguration faceConfiguration = new DotFaceLibraryConfiguration(modules, CONFIDENCE_THRESHOLD);
                List<DotFaceLibrary> activeLibraries = Arrays.asList(new DotFaceLibrary(faceConfiguration));
                DotSdkConfiguration dotSdkConfiguration = new DotSdkConfiguration(this.context, license, activeLibraries);
                DotSdk.INSTANCE.initialize(dotSdkConfiguration);
                Promise promise2 = this.promise;
                if (promise2 != null) {
                    promise2.resolve("SDK successfully initialized");
                }
            } else {
                // Neither a stored nor a downloaded license is available; the repository's license
                // entry is cleared before rejecting with a fixed message.
                this.templatesRepository.deleteLicenseFromSharedPrefs();
                Promise promise3 = this.promise;
                if (promise3 != null) {
                    promise3.reject(new RuntimeException("Error getting facial recognition license"));
                }
            }
        } catch (Throwable throwable) {
            this.templatesRepository.deleteLicenseFromSharedPrefs();
            Promise promise4 = this.promise;
            if (promise4 != null) {
                promise4.reject(throwable);
            }
        }
        return null;
    }
}
