/*
 * Declares Retrofit calls where the caller gives the url, headers and query parameters on each
 * call, so one service can reach any endpoint. It covers GET, DELETE, HEAD, POST, PUT and PATCH,
 * plus multipart and form-encoded variants. A request body is sent only where a RequestBody, part
 * list or field map parameter exists. Every method yields a GranularCall typed to the raw
 * ResponseBody, which the caller must parse.
 */
package com.valdano.network.base.rest.request.generic;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;


import app.network3.GranularCall;

import java.util.List;
import java.util.Map;

public interface GenericRestServiceJava {

    /**
     * Every method takes the full url per call and returns an unexecuted GranularCall over ResponseBody.
     */
    @GET
    GranularCall<ResponseBody> makeGetRequest(
            @Url String url,
            @HeaderMap Map<String, String> requestHeaders,
            @QueryMap Map<String, String> queryParams);

    /**
     * No body is sent, only the url, headers and query string.
     */
    @DELETE
    GranularCall<ResponseBody> makeDeleteRequest(
            @Url String url,
            @HeaderMap Map<String, String> requestHeaders,
            @QueryMap Map<String, String> queryParams);

    /**
     * Under HTTP rules the server returns headers but no body for HEAD.
     */
    @HEAD
    GranularCall<ResponseBody> makeHeadRequest(
            @Url String url,
            @HeaderMap Map<String, String> requestHeaders,
            @QueryMap Map<String, String> queryParams);

    /**
     * The RequestBody's media type becomes the request's Content-Type.
     */
    @POST
    GranularCall<ResponseBody> makePostRequest(
            @Url String url,
            @HeaderMap Map<String, String> requestHeaders,
            @QueryMap Map<String, String> queryParams,
            @Body RequestBody body);

    @POST
    GranularCall<ResponseBody> makePostRequestWithoutBody(
        @Url String url,
        @HeaderMap Map<String, String> requestHeaders,
        @QueryMap Map<String, String> queryParams);

    /**
     * Takes no body; makePutRequestWithBody is the variant with a payload.
     */
    @PUT
    GranularCall<ResponseBody> makePutRequest(
            @Url String url,
            @HeaderMap Map<String, String> requestHeaders,
            @QueryMap Map<String, String> queryParams);

    @PATCH
    GranularCall<ResponseBody> makePatchRequest(
            @Url String url,
            @HeaderMap Map<String, String> requestHeaders,
            @QueryMap Map<String, String> queryParams,
            @Body RequestBody body);

    @PUT
    GranularCall<ResponseBody> makePutRequestWithBody(
            @Url String url,
            @HeaderMap Map<String, String> requestHeaders,
            @QueryMap Map<String, String> queryParams,
            @Body RequestBody body);

    /**
     * Same method annotation and parameters as makeGetRequest; it is also marked Streaming so the
     * response body is not buffered in memory.
     */
    @GET
    @Streaming
    GranularCall<ResponseBody> makeStreamingMultipartGetRequest(
            @Url String url,
            @HeaderMap Map<String, String> requestHeaders,
            @QueryMap Map<String, String> queryParams);


    /**
     * Each entry of requestParts becomes one part of a multipart/form-data body. disableChecksum
     * goes out as the should_disable_checksum header, and the header is dropped when the value is
     * null.
     */
    @Multipart
    @POST
    GranularCall<ResponseBody> postFileWithFormData(
            @Url String url,
            @Header("should_disable_checksum") String disableChecksum,
            @HeaderMap Map<String, String> requestHeaders,
                @Part List<MultipartBody.Part> requestParts,
                @QueryMap Map<String, String> queryParams
    );

    /**
     * The three form methods share FormUrlEncoded and a requestParts map. They differ only in the second
     * annotation, which matches POST on the POST methods and PUT on the PUT methods.
     */
    @FormUrlEncoded
    @PATCH
    GranularCall<ResponseBody> makeFormUrlEncodedPatchRequest(
        @Url String url,
        @HeaderMap Map<String, String> requestHeaders,
        @QueryMap Map<String, String> queryParams,
        @FieldMap Map<String,String> requestParts
    );

    /**
     * requestParts is encoded as an application/x-www-form-urlencoded body, with one name=value
     * pair per entry.
     */
    @FormUrlEncoded
    @POST
    GranularCall<ResponseBody> makeFormUrlEncodedPostRequest(
        @Url String url,
        @HeaderMap Map<String, String> requestHeaders,
        @QueryMap Map<String, String> queryParams,
        @FieldMap Map<String,String> requestParts
    );

    @FormUrlEncoded
    @PUT
    GranularCall<ResponseBody> makeFormUrlEncodedPutRequest(
        @Url String url,
        @HeaderMap Map<String, String> requestHeaders,
        @QueryMap Map<String, String> queryParams,
        @FieldMap Map<String,String> requestParts
    );

}
