package com.privevik.mobile;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.privevik.mobile.facialrecognition.async.InitFacialRecognitionTask;
import com.privevik.mobile.facialrecognition.async.SaveTemplateTask;
import com.privevik.mobile.facialrecognition.async.SendTemplateRequestTask;
import com.privevik.mobile.facialrecognition.model.TemplatesRepository;
import com.privevik.mobile.facialrecognition.model.dto.GetLicenseDTO;
import com.privevik.mobile.facialrecognition.model.dto.SaveTemplateDTO;

import javax.annotation.Nonnull;

/**
 * Exposed to JavaScript as FacialRecognitionModule: the face SDK's start, the template uploads
 * and the face screens. All instances share the TemplatesRepository singleton.
 */
public class FacialRecognitionModule extends ReactContextBaseJavaModule {

    ReactApplicationContext context;

    private TemplatesRepository templatesRepository;

    public FacialRecognitionModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        context = this.getReactApplicationContext();
        templatesRepository = TemplatesRepository.getInstance(context);
    }

    @Nonnull
    @Override
    public String getName() {
        return "FacialRecognitionModule";
    }

    /**
     * Options: accessToken, deviceCode (the device whose licence is downloaded).
     */
    @ReactMethod
    public void initFacialRecognition(ReadableMap readableMap, Promise promise) {
        new InitFacialRecognitionTask(context, templatesRepository, promise).execute(GetLicenseDTO.fromReadableMap(readableMap));
    }

    @ReactMethod
    public void setBaseUrlRest(ReadableMap options, Promise promise) {
        try {
            String baseUrlPath = options.getString("baseUrlPath");
            templatesRepository.setBaseUrlRest(baseUrlPath);
            promise.resolve(Arguments.createMap());
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }

    @ReactMethod
    public void saveTemplate(ReadableMap readableMap, Promise promise) {
        new SaveTemplateTask(templatesRepository, promise).execute(SaveTemplateDTO.fromReadableMap(readableMap));
    }

    @ReactMethod
    public void sendTemplateRequest(ReadableMap readableMap, Promise promise) {
        new SendTemplateRequestTask(templatesRepository, promise).execute(SaveTemplateDTO.fromReadableMap(readableMap));
    }
}
