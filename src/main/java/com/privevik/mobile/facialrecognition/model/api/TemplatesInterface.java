/*
 * Retrofit declarations for the three backend calls used by TemplatesRepository: two multipart
 * uploads and one license download. Each call carries an Authorization header supplied by the
 * caller. The upload calls return Call<Void>, so only their status codes are read.
 */
package com.privevik.mobile.facialrecognition.model.api;

import com.privevik.mobile.facialrecognition.model.dto.DownloadLicenseDTO;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface TemplatesInterface {
    @Multipart
    @POST("core/templates/kiosk/create")
    Call<Void> createTemplate(@Part MultipartBody.Part metadata, @Part MultipartBody.Part file
            , @Header("Authorization") String auth
    );

    /**
     * The reply body is converted into a DownloadLicenseDTO.
     */
    @GET("core/devicekiosks/{deviceId}/license")
    Call<DownloadLicenseDTO> downloadLicense(@Path("deviceId") String deviceCode
            , @Header("Authorization") String auth
    );

    @Multipart
    @POST("core/templaterequests/facial/{personId}")
    Call<Void> createEmployeeRequest(@Path("personId") Number personId, @Part MultipartBody.Part template, @Part MultipartBody.Part faceImage
    , @Header("Authorization") String auth
    );
}
