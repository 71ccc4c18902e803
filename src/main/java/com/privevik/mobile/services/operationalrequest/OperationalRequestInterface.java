/*
 * Retrofit declaration of the create-request POST, relative to the client's base URL; the token
 * goes in the Authorization header, and Void means no response body is read.
 */
package com.privevik.mobile.services.operationalrequest;

import com.privevik.mobile.services.operationalrequest.model.OperationRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OperationalRequestInterface {
    @POST("core/lightprocess/operationrequests/create")
    Call<Void> createRequest(@Body OperationRequest operationRequest,
                             @Header("Authorization") String token);
}
