/*
 * Retrofit service for a relay that holds data under an auth code. getAuthCode fetches a code,
 * uploadAuthData posts a code with its certificate text, and downloadAuthData requests data back.
 * deleteAuthData posts to /downloadsuccess.
 */
package com.fensatra.membership.smart.ui.mydata.cert.api;

import com.fensatra.membership.smart.ui.mydata.cert.api.data.DataAuthResult;
import com.fensatra.membership.smart.ui.mydata.cert.api.data.DataDownloadRequest;
import com.fensatra.membership.smart.ui.mydata.cert.api.data.DataDownloadResult;
import com.fensatra.membership.smart.ui.mydata.cert.api.data.DataUploadRequest;
import com.fensatra.membership.smart.ui.mydata.cert.api.data.DataUploadResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface IRelayServer {

    @POST("/upload")
    Call<DataUploadResult> uploadAuthData(@Body DataUploadRequest request);

    @GET("/authcode")
    Call<DataAuthResult> getAuthCode();

    @POST("/download")
    Call<DataDownloadResult> downloadAuthData(@Body DataDownloadRequest request);

    /**
     * Reuses the download request as its body and the upload result as its reply type.
     */
    @POST("/downloadsuccess")
    Call<DataUploadResult> deleteAuthData(@Body DataDownloadRequest request);
}
