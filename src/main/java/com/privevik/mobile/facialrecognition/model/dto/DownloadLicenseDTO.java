package com.privevik.mobile.facialrecognition.model.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the licence download: the licence bytes in Base64 and their expiry in epoch milliseconds.
 */
public class DownloadLicenseDTO {
    @SerializedName("license")
    private String license;

    @SerializedName("expirationDate")
    private Long expirationDate;

    public String getLicense() {
        return this.license;
    }

    public Long getExpirationDate() {
        return this.expirationDate;
    }
}
