/*
 * Exposes operation-request creation to JavaScript as "OperationalRequestNative".
 * createRequestNative converts the incoming map to a CreateOperationRequestDTO and hands it, with
 * the promise, to CreateOperationRequestTask. setBaseUrlRest points the repository at another
 * server. Both use the one repository from OperationalRequestRepository.getInstance, so a base URL
 * change affects every later request.
 */
package com.privevik.mobile.services.operationalrequest;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.privevik.mobile.services.operationalrequest.model.OperationalRequestRepository;
import com.privevik.mobile.services.operationalrequest.model.dto.CreateOperationRequestDTO;
import com.privevik.mobile.services.operationalrequest.task.CreateOperationRequestTask;

import javax.annotation.Nonnull;

public class OperationalRequestModule extends ReactContextBaseJavaModule {

    ReactApplicationContext context;

    private OperationalRequestRepository operationalRequestRepository;

    public OperationalRequestModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        context = this.getReactApplicationContext();
        operationalRequestRepository = OperationalRequestRepository.getInstance(context);
    }

    @Nonnull
    @Override
    public String getName() {
        return "OperationalRequestNative";
    }

    @ReactMethod
    public void createRequestNative(ReadableMap readableMap, Promise promise) {
        // The promise is handed to the task rather than settled here.
        new CreateOperationRequestTask(operationalRequestRepository, promise).execute(CreateOperationRequestDTO.fromReadableMap(readableMap));
    }

    @ReactMethod
    public void setBaseUrlRest(ReadableMap options, Promise promise){
        try {
            String baseUrlPath = options.getString("baseUrlPath");
            operationalRequestRepository.setBaseUrlRest(baseUrlPath);
            // Resolves with an empty map on success; any Throwable, such as Retrofit rejecting the
            // URL, rejects the promise instead.
            promise.resolve(Arguments.createMap());
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }
}
