/*
 * Carries one capture outcome from FaceCaptureViewModel to FaceCaptureFragment: the event, plus
 * the template bytes and the saved image's URI when capture succeeded.
 */
package com.privevik.mobile.facialrecognition.viewmodel.dto;

import android.net.Uri;

import com.privevik.mobile.facialrecognition.viewmodel.enums.FaceCaptureResultEnum;

public class FaceCaptureResult {
    private FaceCaptureResultEnum event;
    private byte[] template;
    private Uri imageUri;

    /**
     * Used for outcomes other than SUCCESS: template and imageUri stay null, and the fragment
     * reads them only when the event is SUCCESS.
     */
    public FaceCaptureResult(FaceCaptureResultEnum event){
        this(event, null, null);
    }

    public FaceCaptureResult(FaceCaptureResultEnum event, byte[] template, Uri imageUri){
        this.event = event;
        this.template = template;
        this.imageUri = imageUri;
    }

    public byte[] getTemplate() {
        return template;
    }

    public void setTemplate(byte[] template) {
        this.template = template;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public FaceCaptureResultEnum getEvent() {
        return event;
    }

    public void setEvent(FaceCaptureResultEnum event) {
        this.event = event;
    }
}
