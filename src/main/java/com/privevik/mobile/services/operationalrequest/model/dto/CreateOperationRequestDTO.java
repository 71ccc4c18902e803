/*
 * Carries the fields of a new operation request from the React Native side into Java.
 * fromReadableMap copies six keys of a ReadableMap supplied by JavaScript into a fresh instance
 * through the setters. The result is the input type of CreateOperationRequestTask. The
 * SerializedName annotations tie five of the fields to JSON keys of the same name for Gson;
 * accessToken carries none.
 */
package com.privevik.mobile.services.operationalrequest.model.dto;

import com.facebook.react.bridge.ReadableMap;
import com.google.gson.annotations.SerializedName;

public class CreateOperationRequestDTO {
    private String accessToken;

    @SerializedName("note")
    private String note;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("operationRequestType")
    private int operationRequestType;

    @SerializedName("operationRequestStatus")
    private int operationRequestStatus;

    @SerializedName("operationRequestContent")
    private ReadableMap operationRequestContent;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getOperationRequestType() {
        return operationRequestType;
    }

    public void setOperationRequestType(int operationRequestType) {
        this.operationRequestType = operationRequestType;
    }

    public int getOperationRequestStatus() {
        return operationRequestStatus;
    }

    public void setOperationRequestStatus(int operationRequestStatus) {
        this.operationRequestStatus = operationRequestStatus;
    }

    public ReadableMap getOperationRequestContent() {
        return operationRequestContent;
    }

    public void setOperationRequestContent(ReadableMap operationRequestContent) {
        this.operationRequestContent = operationRequestContent;
    }

    /**
     * Reads each key under the same name as its field and applies no defaults or validation, so
     * absent or wrongly typed keys are handled only by the ReadableMap getters themselves.
     */
    public static CreateOperationRequestDTO fromReadableMap(ReadableMap readableMap) {
        CreateOperationRequestDTO operation = new CreateOperationRequestDTO();
        operation.setAccessToken(readableMap.getString("accessToken"));
        operation.setNote(readableMap.getString("note"));
        operation.setStartDate(readableMap.getString("startDate"));
        operation.setOperationRequestType(readableMap.getInt("operationRequestType"));
        operation.setOperationRequestStatus(readableMap.getInt("operationRequestStatus"));
        // The nested map is stored as returned, not turned into a Java structure.
        operation.setOperationRequestContent(readableMap.getMap("operationRequestContent"));
        return operation;
    }
}
