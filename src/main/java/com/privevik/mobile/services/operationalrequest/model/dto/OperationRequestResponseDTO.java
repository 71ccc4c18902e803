/*
 * Holds the outcome of sending an operation request: a coarse ResponseStatus plus an optional
 * numeric status and error message. Fields are set only through the three constructors and there
 * are no setters, so an instance does not change after creation. Any value not passed to a
 * constructor stays null.
 */
package com.privevik.mobile.services.operationalrequest.model.dto;

public class OperationRequestResponseDTO {
    public enum ResponseStatus {
        SUCCESS,        // Success with response
        FAIL,           // Failure, optionally with an error message
        NETWORK_ERROR   // No internet connection problems
    }

    private ResponseStatus responseStatus;

    /**
     * Boxed so it can be null when a response carries no status; CreateOperationRequestTask
     * unboxes it for SUCCESS, so SUCCESS responses need it set.
     */
    private Integer status;

    private String errorMessage;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public OperationRequestResponseDTO(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public OperationRequestResponseDTO(ResponseStatus responseStatus, Integer status) {
        this.responseStatus = responseStatus;
        this.status = status;
    }

    public OperationRequestResponseDTO(ResponseStatus responseStatus, Integer status, String errorMessage) {
        this.responseStatus = responseStatus;
        this.status = status;
        this.errorMessage = errorMessage;
    }
}
