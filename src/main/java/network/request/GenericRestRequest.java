/*
 * Wraps a transfer-layer generic request as an AuthSession that sends one REST call. create checks
 * that the request is supported and copies the whitelist, URL, streaming, priority and token
 * settings onto the session. execute then reads the request's NetworkRequest and sets the base
 * URL. It gathers the headers and either streams a GET to a file or picks a perform helper by HTTP
 * method. Each helper builds a GenericRestServiceJava for the current base URL and returns a
 * GranularCall, which execute registers for cancellation and enqueues with the callback.
 */
package network.request;

import android.content.Context;
import android.text.TextUtils;

import app.auth5.AuthSession;
import app.download.FileDownloader;
import app.ipc.messages.CallbackRegistry;
import app.network3.GranularCall;
import app.network3.GranularCallback;
import app.network3.RestClientManager;
import app.network7.HostConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.valdano.network.base.rest.request.generic.GenericRestServiceJava;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import storage.prefs.NetworkConfigPrefs;

public class GenericRestRequest extends AuthSession {
  /**
   * Source of the NetworkRequest, the request properties and the retry and farm-request-id flags
   * that execute and the header helpers read.
   */
  private app.transfer.GenericRestRequest request;
  private Context context;


  /**
   * Private, so every instance comes from create and always passes its support check and setup.
   */
  private GenericRestRequest(app.transfer.GenericRestRequest request, Context context) {
    this.request = request;
    this.context = context;
  }

  /**
   * Like every perform helper, this reads getBaseUrl, so it relies on execute having called
   * setBaseUrl first. The full URL comes from buildUrl, and the query params are passed
   * separately.
   */
  private GranularCall performGet(RestClientManager manager, NetworkRequest rqstRequest, HashMap<String, String> headers) {
    GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());
    String url = rqstRequest.buildUrl(getBaseUrl());
    HashMap<String, String> mQueryParams = rqstRequest.getQueryParams();
    return genericRestService.makeGetRequest(url, headers, mQueryParams);
  }


  private GranularCall performHead(RestClientManager manager, NetworkRequest rqstRequest, HashMap<String, String> headers) {
    GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());
    String url = rqstRequest.buildUrl(getBaseUrl());
    HashMap<String, String> queryParams = rqstRequest.getQueryParams();

    return genericRestService.makeHeadRequest(url, headers, queryParams);
  }

  /**
   * Form params win over a JSON body. If the request has neither, this returns null and execute
   * throws "Couldn't prepare call".
   */
  private GranularCall performPatch(RestClientManager manager, NetworkRequest rqstRequest, HashMap<String, String> headers) {
    GranularCall granularCall = null;
    if (rqstRequest.getHasFormParams()) {
      GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());
      String url = rqstRequest.buildUrl(getBaseUrl());
      HashMap<String, String> queryParams = rqstRequest.getQueryParams();
      Map<String, String> formParams = rqstRequest.getFormParams();
      granularCall = genericRestService.makeFormUrlEncodedPatchRequest(url, headers, queryParams, formParams);
    } else if (rqstRequest.getBodyJson() != null) {
      String content = rqstRequest.getSingleBodyMediaType();
      // A JSON body without a single body media type fails here with a NullPointerException
      // instead of falling back.
      Objects.requireNonNull(content);
      MediaType mediaType = MediaType.get(content);
      String contentValue = rqstRequest.getBodyJson();
      RequestBody requestBody = RequestBody.create(mediaType, contentValue);
      GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());
      String url = rqstRequest.buildUrl(getBaseUrl());
      HashMap<String, String> queryParams = rqstRequest.getQueryParams();

      granularCall = genericRestService.makePatchRequest(url, headers, queryParams, requestBody);
    }

    return granularCall;
  }

  /**
   * Branches are checked in a fixed order: form params, JSON body, multipart, then no body. A
   * request that has both form params and a JSON body is therefore sent form-encoded only.
   */
  private GranularCall performPost(RestClientManager manager, NetworkRequest rqstRequest, HashMap<String, String> headers) {
    GranularCall granularCall;

    if (rqstRequest.getHasFormParams()) {
      GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());
      String url = rqstRequest.buildUrl(getBaseUrl());
      HashMap<String, String> queryParams = rqstRequest.getQueryParams();
      Map<String, String> formParams = rqstRequest.getFormParams();

      granularCall = genericRestService.makeFormUrlEncodedPostRequest(url, headers, queryParams, formParams);
    } else if (rqstRequest.getBodyJson() != null) {
      String content = rqstRequest.getSingleBodyMediaType();
      Objects.requireNonNull(content);
      MediaType mediaType = MediaType.get(content);
      String contentValue = rqstRequest.getBodyJson();
      RequestBody requestBody = RequestBody.create(mediaType, contentValue);
      GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());
      String url = rqstRequest.buildUrl(getBaseUrl());
      HashMap<String, String> queryParams = rqstRequest.getQueryParams();

      granularCall = genericRestService.makePostRequest(url, headers, queryParams, requestBody);
    } else if (rqstRequest.isMultipart()) {
      GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());
      String url = rqstRequest.buildUrl(getBaseUrl());
      // The checksum flag travels as the string "true" or "false".
      String disableChecksum = rqstRequest.getShouldDisableChecksum() ? "true" : "false";
      List<MultipartBody.Part> multipartBody = buildMultipartBody(rqstRequest);
      HashMap<String, String> queryParams = rqstRequest.getQueryParams();

      granularCall = genericRestService.postFileWithFormData(url, disableChecksum, headers, multipartBody, queryParams);
    } else {
      GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());
      String url = rqstRequest.buildUrl(getBaseUrl());
      HashMap<String, String> queryParams = rqstRequest.getQueryParams();

      granularCall = genericRestService.makePostRequestWithoutBody(url, headers, queryParams);
    }

    return granularCall;
  }


  /**
   * Unlike POST and PATCH, the body branch needs both a media type and a JSON body. If either is
   * null, the request falls through to a bodiless PUT instead of throwing.
   */
  private GranularCall performPut(RestClientManager manager, NetworkRequest rqstRequest, HashMap<String, String> headers) {
    GranularCall granularCall;

    if (rqstRequest.getHasFormParams()) {
      GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());
      String url = rqstRequest.buildUrl(getBaseUrl());
      HashMap<String, String> queryParams = rqstRequest.getQueryParams();
      Map<String, String> formParams = rqstRequest.getFormParams();

      granularCall = genericRestService.makeFormUrlEncodedPutRequest(url, headers, queryParams, formParams);
    } else if (rqstRequest.getSingleBodyMediaType() != null && rqstRequest.getBodyJson() != null) {

      String media_type = rqstRequest.getSingleBodyMediaType();
      Objects.requireNonNull(media_type);
      MediaType mediaType = MediaType.get(media_type);
      String bodyJson = rqstRequest.getBodyJson();
      Objects.requireNonNull(bodyJson);
      RequestBody requestBody = RequestBody.create(mediaType, bodyJson);
      GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());


      String buildUrl = rqstRequest.buildUrl(getBaseUrl());
      HashMap<String, String> queryParams = rqstRequest.getQueryParams();

      granularCall = genericRestService.makePutRequestWithBody(buildUrl, headers, queryParams, requestBody);
    } else {
      GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());
      String url = rqstRequest.buildUrl(getBaseUrl());
      HashMap<String, String> queryParams = rqstRequest.getQueryParams();

      granularCall = genericRestService.makePutRequest(url, headers, queryParams);
    }

    return granularCall;
  }

  /**
   * Returns true for any request that is not paused. A paused request counts only when the cache
   * version is 2, its URL equals HostConfig's base URL and its name is non-empty. For example, a
   * paused request with cache version 1 gives false.
   */
  private static boolean isWhitelistedCall(app.transfer.GenericRestRequest request, NetworkConfigPrefs gatewayV2Controller) {
    // A call that needs no session token (the sign-in calls) is one the gateway lets through.
    if (!request.isPaused()) {
      return true;
    } else if (gatewayV2Controller.getCacheVersion() == 2 && HostConfig.getBaseUrl().equals(request.getUrl())) {
      return !TextUtils.isEmpty(request.getName());
    }

    return false;
  }

  /**
   * Only added when the flag is true, so the value written is always "true". The compression and
   * response-encryption headers follow the same pattern.
   */
  private void addEncryptionDisabledHeader(HashMap<String, String> headers) {
    if (request.isRetryEnabled()) {
      String headerName = "X-REQUEST-APP-ENCRYPTED-DISABLED-FOR-WHITELISTED-CALL";
      String headerValue = String.valueOf(request.isRetryEnabled());

      headers.put(headerName, headerValue);
    }
  }

  /**
   * Only a null id is skipped; an empty string is still sent.
   */
  private void addFarmRequestIdHeader(HashMap<String, String> headers) {
    if (request.getRequestId2() != null) {
      String headerName = "X-FARM-REQUEST-ID";
      String requestId = request.getRequestId2();

      headers.put(headerName, requestId);
    }
  }

  /**
   * Both values come from the request properties, under the keys "request_id" and
   * "mail_box_auth_id".
   */
  private void addPollingHeaders(HashMap<String, String> headers, NetworkRequest rqstRequest) {
    if (rqstRequest.isMailBoxRequest() || rqstRequest.isGroupMailBoxRequest()) {
      headers.put("X-Request-ID", request.getProperties().getString("request_id", false));
      headers.put("accept", "application/json");
      headers.put("X-Call-Mode", "POLLING");
      headers.put("X-MAILBOX-AUTH-ID", request.getProperties().getString("mail_box_auth_id", false));
    }
  }

  // Add StreamingHeaders to the given headers if isStreamingMultipartRequest is true
  private void addStreamingHeaders(HashMap<String, String> headers, NetworkRequest rqstRequest) {
    // HashMap keys are case-sensitive, so "X-CALL-MODE" here and "X-Call-Mode" from the polling
    // helper stay as two separate entries. "X-MAILBOX-AUTH-ID" is written under the same key by
    // both helpers, and this one runs later.
    if (rqstRequest.isInternalMultipartRequest()) {
      String headerName = "X-CALL-MODE";
      headers.put(headerName, "STREAMING");
      headers.put("X-MAILBOX-AUTH-ID", request.getProperties().getString("mail_box_auth_id", false));
    }
  }

  private void addCompressionHeader(HashMap<String, String> headers, NetworkRequest rqstRequest) {
    if (rqstRequest.isRequestCompressionEnabled()) {
      String headerName = "X-REQUEST-COMPRESSION-ENABLED";
      String headerValue = String.valueOf(rqstRequest.isRequestCompressionEnabled());
      headers.put(headerName, headerValue);
    }
  }

  private void addEncryptionParam(final HashMap<String, String> headers) {
    // Add EncryptionParam to the given headers if getSessionId is not null and not empty

    String headerName = "request_encryption_param";
    // The session id goes into the headers map under a lower-case key, next to the real HTTP
    // headers.
    String sessionId = getSessionId();
    if (sessionId != null && !TextUtils.isEmpty(sessionId)) {
      headers.put(headerName, sessionId);
    }
  }

  private void addResponseEncryptionHeader(HashMap<String, String> headers, NetworkRequest rqstRequest) {
    // Add ResponseEncryptionHeader to the given headers if isShouldEnableResponseEncryption is true

    if (rqstRequest.isResponseEncryptionEnabled()) {
      String headerName = "X-RESPONSE-ENCRYPTION-ENABLED";
      String headerValue = String.valueOf(rqstRequest.isResponseEncryptionEnabled());

      headers.put(headerName, headerValue);
    }
  }

  /**
   * Each timeout is added only when it is non-null, written with toString, under lower-case keys
   * in the same map as the HTTP headers.
   */
  private void addTimeoutParams(final HashMap<String, String> headers, final NetworkRequest rqstRequest) {
    if (rqstRequest.getConnectTimeout() != null) {
      headers.put("connection_timeout", rqstRequest.getConnectTimeout().toString());
    }

    if (rqstRequest.getReadTimeout() != null) {
      headers.put("read_timeout", rqstRequest.getReadTimeout().toString());
    }

    if (rqstRequest.getWriteTimeout() != null) {
      headers.put("write_timeout", rqstRequest.getWriteTimeout().toString());
    }
  }

  /**
   * Unsupported requests are rejected before any session state is set. The steps then run in
   * order: whitelist, then URL (an empty URL leaves the session's own URL untouched), then
   * streaming when streamed, then priority, then the token.
   */
  public static GenericRestRequest create(
      app.transfer.GenericRestRequest request,
      Context context,
      NetworkConfigPrefs gatewayV2Controller
  ) {
    if (!request.isSupported()) {
      throw new IllegalArgumentException("Invalid generic request found.");
    }
    GenericRestRequest restRequest = new GenericRestRequest(request, context);
    if (isWhitelistedCall(request, gatewayV2Controller)) {
      restRequest.applyWhitelistedCall(request);
    }
    if (!TextUtils.isEmpty(request.getUrl())) {
      restRequest.setUrl(request.getUrl());
    }
    if (request.isStreamed()) {
      restRequest.applyStreaming(request);
    }
    restRequest.setPriority(request.getPriority());
    // The session token a hurdle handler stored on the request becomes its Authorization header.
    restRequest.loadAccessToken(request);
    return restRequest;
  }

  // Builds the multipart parts from the file path and the multipart form data
  private List<MultipartBody.Part> buildMultipartBody(NetworkRequest rqstRequest) {
    String filePath = rqstRequest.getFilePath();
    // A null file path makes the File constructor throw a NullPointerException.
    File file = new File(filePath);
    RequestBody requestBody = RequestBody.create(MediaType.get("application/octet-stream"), file);
    Map<String, String> multipartFormData = rqstRequest.getMultipartFormData();
    // A multipart request without form data throws here, before any part is built.
    Objects.requireNonNull(multipartFormData);
    // Capacity is the form entry count plus one, for the file part. The file part always comes
    // first under the name "file", followed by one part per form entry.
    List<MultipartBody.Part> arrayList = new ArrayList<>(multipartFormData.size() + 1);
    arrayList.add(MultipartBody.Part.createFormData("file", file.getName(), requestBody));
    HashMap<String, String> formData = rqstRequest.getMultipartFormData();
    for (Map.Entry<String, String> entry : formData.entrySet()) {
      arrayList.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
    }
    return arrayList;
  }

  // Return true if the input string is null or empty
  private boolean isNullOrEmpty(String string) {
    return string == null || string.length() == 0;
  }

  // Cancel the given GranularCall
  private static Unit cancelCall(GranularCall granularCall) {
    // Returns Unit as the result of the registered lambda.
    granularCall.cancel();
    return Unit.INSTANCE;
  }

  /**
   * Builds a streaming GET call and hands it to FileDownloader along with the manager's context,
   * the file path, the file URI and the callback. execute returns right after, so this call is
   * neither added to the callback registry nor enqueued there.
   */
  private void performStreamingGet(RestClientManager manager, NetworkRequest rqstRequest, HashMap<String, String> headers, GranularCallback callback) {
    GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());
    String url = rqstRequest.buildUrl(getBaseUrl());
    HashMap<String, String> queryParams = rqstRequest.getQueryParams();

    GranularCall<ResponseBody> call = genericRestService.makeStreamingMultipartGetRequest(url, headers, queryParams);
    new FileDownloader().downloadWithCallback(manager.getContext(), rqstRequest.getFilePath(), rqstRequest.getFileUri(), call, callback);
  }

  private GranularCall performDelete(RestClientManager manager, NetworkRequest rqstRequest, HashMap<String, String> headers) {
    GenericRestServiceJava genericRestService = manager.createService(getBaseUrl(), GenericRestServiceJava.class, getServiceConfig());
    String url = rqstRequest.buildUrl(getBaseUrl());
    HashMap<String, String> mQueryParams = rqstRequest.getQueryParams();
    return genericRestService.makeDeleteRequest(url, headers, mQueryParams);
  }

  /**
   * Throws IllegalArgumentException when the NetworkRequest fails validation, when the method is
   * UNKNOWN, or when no call could be built.
   */
  @Override
  public void execute(RestClientManager manager, GranularCallback granularCallback, CallbackRegistry callbackRegistry) {
    NetworkRequest rqstRequest = request.getGenericRestData();
    if (NetworkRequest.RequestValidator.isRequestValid(rqstRequest)) {
      // An empty request base URL falls back to HostConfig's; for example, "" resolves to
      // HostConfig.getBaseUrl().
      String baseUrl = TextUtils.isEmpty(rqstRequest.getBaseUrl()) ? HostConfig.getBaseUrl() : rqstRequest.getBaseUrl();
      setBaseUrl(baseUrl);
      HttpMethod httpMethod = HttpMethod.from(rqstRequest.getHttpMethod());
      // All the helpers below write into the map returned by getHeaders. Later helpers overwrite
      // any key that an earlier one set.
      HashMap<String, String> headers = rqstRequest.getHeaders();
      // The Authorization value is the token that create loaded from the request.
      if (getAuthorizationHeader() != null) {
        headers.put("Authorization", getAuthorizationHeader());
      }
      if (getUserId() != null) {
        // The user id is lower-cased, so "AbC12" is sent as "abc12".
        headers.put("x-farm-id", getUserId().toLowerCase());
      }
      addTimeoutParams(headers, rqstRequest);
      addPollingHeaders(headers, rqstRequest);
      addEncryptionParam(headers);
      addResponseEncryptionHeader(headers, rqstRequest);
      addCompressionHeader(headers, rqstRequest);
      addFarmRequestIdHeader(headers);
      addEncryptionDisabledHeader(headers);
      addStreamingHeaders(headers, rqstRequest);
      // A GET carrying a file path or file URI is streamed to that file and skips the switch.
      // Other methods ignore the path, except POST in its multipart branch.
      if (httpMethod == HttpMethod.GET && (!isNullOrEmpty(rqstRequest.getFilePath()) || rqstRequest.getFileUri() != null)) {
        performStreamingGet(manager, rqstRequest, headers, granularCallback);
        return;
      }
      GranularCall call;
      switch (httpMethod) {
        case GET:
          call = performGet(manager, rqstRequest, headers);
          break;
        case POST:
          call = performPost(manager, rqstRequest, headers);
          break;
        case PUT:
          call = performPut(manager, rqstRequest, headers);
          break;
        case PATCH:
          call = performPatch(manager, rqstRequest, headers);
          break;
        case DELETE:
          call = performDelete(manager, rqstRequest, headers);
          break;
        case HEAD:
          call = performHead(manager, rqstRequest, headers);
          break;
        case UNKNOWN:
          throw new IllegalArgumentException("Unknown type of request requested.");
        default:
          // A null call from here, or from performPatch, reaches the "Couldn't prepare call" throw
          // below.
          call = null;
          break;
      }
      // The cancel lambda lets the registry cancel the call later. If the registry already reports
      // started, the call is cancelled at once, before it is enqueued.
      if (callbackRegistry != null && call != null) {
        GranularCall pendingCall = call;
        callbackRegistry.addCallback(() -> cancelCall(pendingCall));
        if (callbackRegistry.isStarted()) {
          call.cancel();
        }
      }
      if (call == null) {
        throw new IllegalArgumentException("Couldn't prepare call");
      }
      // Only reached with a non-null call; the callback receives the call's outcome.
      call.enqueue(granularCallback);
      return;
    }
    throw new IllegalArgumentException("Malformed rest request");
  }

}
