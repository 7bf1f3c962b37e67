package com.valdano.network.base.rest.request.generic;

import bz0.c0_2;
import bz0.e0_2;

import i21.b_2;
import i21.d_2;
import i21.e_2;
import i21.f_2;
import i21.g_2;
import i21.i_2;
import i21.j_2;
import i21.l_2;
import i21.n_2;
import i21.o_2;
import i21.p_2;
import i21.q_2;
import i21.u_2;
import i21.y_2;

import app.network3.GranularCall;

import java.util.List;
import java.util.Map;

public interface GenericRestServiceJava {

    /**
     * Every method takes the full url per call and returns an unexecuted GranularCall over e0_2.
     */
    @f_2
    GranularCall<e0_2> makeGetRequest(
            @y_2 String url,
            @j_2 Map<String, String> requestHeaders,
            @u_2 Map<String, String> queryParams);

    @b_2
    GranularCall<e0_2> makeDeleteRequest(
            @y_2 String url,
            @j_2 Map<String, String> requestHeaders,
            @u_2 Map<String, String> queryParams);

    @g_2
    GranularCall<e0_2> makeHeadRequest(
            @y_2 String url,
            @j_2 Map<String, String> requestHeaders,
            @u_2 Map<String, String> queryParams);

    @o_2
    GranularCall<e0_2> makePostRequest(
            @y_2 String url,
            @j_2 Map<String, String> requestHeaders,
            @u_2 Map<String, String> queryParams,
            @i21.a_2 c0_2 body);

    /**
     * Same annotation as makePostRequest, but with no body parameter.
     */
    @o_2
    GranularCall<e0_2> makePostRequestWithoutBody(
        @y_2 String url,
        @j_2 Map<String, String> requestHeaders,
        @u_2 Map<String, String> queryParams);

    /**
     * Takes no body; makePutRequestWithBody is the variant that sends one.
     */
    @p_2
    GranularCall<e0_2> makePutRequest(
            @y_2 String url,
            @j_2 Map<String, String> requestHeaders,
            @u_2 Map<String, String> queryParams);

    @p_2
    GranularCall<e0_2> makePutRequestWithBody(
            @y_2 String url,
            @j_2 Map<String, String> requestHeaders,
            @u_2 Map<String, String> queryParams,
            @i21.a_2 c0_2 body);

    /**
     * Same method annotation and parameters as makeGetRequest; only the name differs here.
     */
    @f_2
    GranularCall<e0_2> makeStreamingMultipartGetRequest(
            @i21.y_2 String url,
            @i21.j_2 Map<String, String> requestHeaders,
            @i21.u_2 Map<String, String> queryParams);


    /**
     * disableChecksum is bound under the literal "should_disable_checksum", so renaming the
     * parameter does not change that name.
     */
    @l_2
    @o_2
    GranularCall<e0_2> postFileWithFormData(
            @y_2 String url,
            @i_2("should_disable_checksum") String disableChecksum,
            @j_2 Map<String, String> requestHeaders,
                @q_2 List<bz0.y_2.c_2> requestParts,
                @u_2 Map<String, String> queryParams
    );

    /**
     * The three form methods share e_2 and a requestParts map. They differ only in the second
     * annotation, which matches o_2 on the POST methods and p_2 on the PUT methods.
     */
    @e_2
    @n_2
    GranularCall<e0_2> makeFormUrlEncodedPatchRequest(
        @y_2 String url,
        @j_2 Map<String, String> requestHeaders,
        @u_2 Map<String, String> queryParams,
        @d_2 Map<String,String> requestParts
    );

    @e_2
    @o_2
    GranularCall<e0_2> makeFormUrlEncodedPostRequest(
        @y_2 String url,
        @j_2 Map<String, String> requestHeaders,
        @u_2 Map<String, String> queryParams,
        @d_2 Map<String,String> requestParts
    );

    @e_2
    @p_2
    GranularCall<e0_2> makeFormUrlEncodedPutRequest(
        @y_2 String url,
        @j_2 Map<String, String> requestHeaders,
        @u_2 Map<String, String> queryParams,
        @d_2 Map<String,String> requestParts
    );

}
