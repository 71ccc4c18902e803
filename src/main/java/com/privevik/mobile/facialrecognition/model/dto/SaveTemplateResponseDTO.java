/*
 * Wraps the outcome of a template upload in one of three constants: TemplatesRepository returns
 * SUCCESS for the expected status, NETWORK_ERROR on an Exception and FAIL otherwise.
 */
package com.privevik.mobile.facialrecognition.model.dto;

public class SaveTemplateResponseDTO {
    public enum SaveTemplateResponseEnum {
        SUCCESS(0),
        FAIL(1),
        NETWORK_ERROR(2);

        /**
         * The numeric code of each constant, set once through the enum constructor.
         */
        private int value;

        SaveTemplateResponseEnum(int value) {
            this.value = value;
        }        
    }
    
    private SaveTemplateResponseEnum saveTemplateResponseEnum;
    
    public SaveTemplateResponseDTO(SaveTemplateResponseEnum saveTemplateResponseEnum) {
        this.saveTemplateResponseEnum = saveTemplateResponseEnum;
    }

    public SaveTemplateResponseEnum getSaveTemplateResponseEnum() {
        return this.saveTemplateResponseEnum;
    }
}
