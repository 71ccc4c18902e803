/*
 * Submits a template through the repository's sendEmployeeTemplateRequest on the background
 * thread, then settles the promise on the main thread from the response status.
 */
package com.privevik.mobile.facialrecognition.async;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.privevik.mobile.facialrecognition.model.TemplatesRepository;
import com.privevik.mobile.facialrecognition.model.dto.SaveTemplateDTO;
import com.privevik.mobile.facialrecognition.model.dto.SaveTemplateResponseDTO;

public class SendTemplateRequestTask extends AsyncTaskExecutorService<SaveTemplateDTO, Void, SaveTemplateResponseDTO> {
    private final Promise promise;
    private final TemplatesRepository templatesRepository;

    public SendTemplateRequestTask(TemplatesRepository templatesRepository, Promise promise) {
        this.templatesRepository = templatesRepository;
        this.promise = promise;
    }

    @Override
    protected SaveTemplateResponseDTO doInBackground(SaveTemplateDTO saveTemplateDTO) {
        return this.templatesRepository.sendEmployeeTemplateRequest(saveTemplateDTO);
    }

    /**
     * Runs on the main thread and needs a non-null response and promise. SUCCESS resolves with an
     * empty map; FAIL and NETWORK_ERROR reject with distinct messages.
     */
    @Override
    protected void onPostExecute(SaveTemplateResponseDTO saveTemplateResponseDTO) {
        switch (saveTemplateResponseDTO.getSaveTemplateResponseEnum()) {
            case SUCCESS:
                this.promise.resolve(Arguments.createMap());
                return;
            case FAIL:
                this.promise.reject(new Error("Error saving template"));
                return;
            case NETWORK_ERROR:
                this.promise.reject(new Error("Network error"));
                return;
            // Any further enum constant rejects with a generic message.
            default:
                this.promise.reject(new Error("Unknown"));
                return;
        }
    }
}
