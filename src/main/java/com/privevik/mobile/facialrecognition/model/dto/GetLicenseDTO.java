package com.privevik.mobile.facialrecognition.model.dto;

import com.facebook.react.bridge.ReadableMap;

/**
 * What the licence download needs: the device whose licence is asked for and the access token.
 */
public class GetLicenseDTO {
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String DEVICE_ID = "deviceCode";

    private String accessToken;
    private String deviceId;

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public static GetLicenseDTO fromReadableMap(ReadableMap readableMap) {
        GetLicenseDTO getLicenseDTO = new GetLicenseDTO();

        getLicenseDTO.accessToken = readableMap.getString(ACCESS_TOKEN);
        getLicenseDTO.deviceId = readableMap.getString(DEVICE_ID);

        return getLicenseDTO;
    }
}
