/*
 * Sends a face template through the repository's sendTemplate on the background thread, then maps
 * the response on the main thread onto the promise.
 */
package com.privevik.mobile.facialrecognition.async;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.privevik.mobile.facialrecognition.model.TemplatesRepository;
import com.privevik.mobile.facialrecognition.model.dto.SaveTemplateDTO;
import com.privevik.mobile.facialrecognition.model.dto.SaveTemplateResponseDTO;

public class SaveTemplateTask extends AsyncTaskExecutorService<SaveTemplateDTO, Void, SaveTemplateResponseDTO> {
    private final Promise promise;
    private final TemplatesRepository templatesRepository;

    public SaveTemplateTask(TemplatesRepository templatesRepository, Promise promise) {
        this.templatesRepository = templatesRepository;
        this.promise = promise;
    }

    @Override
    protected SaveTemplateResponseDTO doInBackground(SaveTemplateDTO saveTemplateDTO) {
        return this.templatesRepository.sendTemplate(saveTemplateDTO);
    }

    /**
     * The response must be non-null, since switching on its enum would throw. SUCCESS resolves
     * with an empty map; other outcomes reject with an Error.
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
            // Catches any other enum constant, rejecting with a generic message.
            default:
                this.promise.reject(new Error("Unknown"));
                return;
        }
    }
}
