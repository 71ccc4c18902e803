/*
 * Submits one operation request and reports its result to JavaScript through a React Native
 * Promise. doInBackground hands the DTO to the repository's sendOperationRequest, which returns an
 * OperationRequestResponseDTO. onPostExecute turns that response into a single resolve or reject
 * call on the promise captured at construction. Because the promise belongs to the instance, each
 * task object serves one JS call.
 */
package com.privevik.mobile.services.operationalrequest.task;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.privevik.mobile.facialrecognition.async.AsyncTaskExecutorService;
import com.privevik.mobile.services.operationalrequest.model.OperationalRequestRepository;
import com.privevik.mobile.services.operationalrequest.model.dto.CreateOperationRequestDTO;
import com.privevik.mobile.services.operationalrequest.model.dto.OperationRequestResponseDTO;

public class CreateOperationRequestTask extends AsyncTaskExecutorService<CreateOperationRequestDTO, Void, OperationRequestResponseDTO> {

    private final OperationalRequestRepository operationalRequestRepository;

    private final Promise promise;

    public CreateOperationRequestTask(OperationalRequestRepository operationalRequestRepository, Promise promise) {
        this.operationalRequestRepository = operationalRequestRepository;
        this.promise = promise;
    }

    @Override
    protected OperationRequestResponseDTO doInBackground(CreateOperationRequestDTO body) {
        // All request work is delegated to the repository; this task adds no retry or caching.
        return this.operationalRequestRepository.sendOperationRequest(body);
    }

    @Override
    protected void onPostExecute(OperationRequestResponseDTO response) {
        // Every branch settles the promise once: JS receives either a map holding status or an
        // Error whose message is a fixed code or the response's own error text.
        switch (response.getResponseStatus()) {
            case SUCCESS:
                WritableMap data = Arguments.createMap();
                // getStatus is unboxed here, so a SUCCESS response must be built with a status.
                data.putInt("status", response.getStatus());

                this.promise.resolve(data);
                break;
            case FAIL:
                if (response.getErrorMessage() != null) {
                    // A "timeout" message is folded into the same generic code as a missing
                    // message: FAIL with "timeout" rejects with OPERATION_REQUEST_ERROR, while
                    // FAIL with "bad date" rejects with "bad date".
                    if("timeout".equals(response.getErrorMessage())) {
                        this.promise.reject(new Error("OPERATION_REQUEST_ERROR"));
                    } else {
                        this.promise.reject(new Error(response.getErrorMessage()));
                    }
                } else {
                    this.promise.reject(new Error("OPERATION_REQUEST_ERROR"));
                }

                break;
            case NETWORK_ERROR:
                // Lack of connectivity gets its own code so JS can tell it apart from a failed
                // request.
                this.promise.reject(new Error("NO_CONNECTION_TIMEOUT"));
                break;
            // Reached only if ResponseStatus gains a constant beyond the three handled above.
            default:
                this.promise.reject(new Error("OPERATION_REQUEST_ERROR"));
                break;
        }
    }
}
