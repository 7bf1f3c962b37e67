/*
 * Signs each outgoing OkHttp request with a checksum from native EncryptionUtils calls, checks the
 * checksum of 2xx responses, and stamps size and latency headers onto the response. In
 * doIntercept, shouldVerifyChecksum picks either the full path or a fingerprint-only path. On the
 * full path, buildChecksumRequest and addChecksumHeaders rewrite the headers, and after the
 * network call verifyResponseChecksum reuses the random UUID that signed the request. Every
 * exception leaves through one catch block, which reports non-network failures before rethrowing.
 */
package app.network4;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.util.Consumer;

import okio.Buffer;
import app.di2.NetworkComponent;
import failures.NetworkFailure;
import app.errors.Progress;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.Exchange;
import app.ipc.messages.SessionDataSource;
import app.payload.PayloadListener;
import app.payload.ResultPayload;

import com.google.gson.Gson;
import com.valdano.network.external.zlegacy.response.PublicKeyForRequestEncryptionResponse;
import com.valdano.networkclient.rest.EncryptionUtils;

import encryption.HybridCrypto;
import errors.ChecksumMismatchError;
import exceptions.ErrorDetail;
import exceptions.ErrorInfo;
import storage.prefs.NetworkConfigPrefs;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * A network interceptor that adds checksums to requests and verifies the checksums of
 * successful responses through the native calls of {@link EncryptionUtils}.
 *
 * @see EncryptionUtils
 */
public class ChecksumInterceptor extends BaseNetworkInterceptor {
  /**
   * Passed twice to every native checksum call: once as its application context and once as given.
   */
  private Context context;
  private Consumer errorConsumer;
  /**
   * Queried per request for the public key JSON used to encrypt the device fingerprint.
   */
  private SessionDataSource keyProvider;
  private Gson gson;
  private PayloadListener eventLogger;
  /**
   * Public so ChecksumInjector can assign it; doIntercept dereferences it on every checksummed
   * call, so it must be set before the first such call.
   */
  public NetworkConfigPrefs checksumConfig;

  public ChecksumInterceptor(
      Context context, Gson gson, SessionDataSource keyProvider, PayloadListener eventLogger,
      Consumer errorConsumer) {
    super(eventLogger);
    this.context = context;
    // Runs before gson, errorConsumer, keyProvider and eventLogger are assigned, so those fields
    // are still null at this point.
    NetworkComponent.Factory.create(this.context).install(this);
    this.gson = gson;
    this.errorConsumer = errorConsumer;
    this.keyProvider = keyProvider;
    this.eventLogger = eventLogger;
  }

  /**
   * Returns a builder copied from the request with checksum headers added, paired with the
   * milliseconds spent computing the checksum. When the security version is supported, the
   * fingerprint headers are handled first; then v4_1 uses jnmcs with the V4 checksum and alias
   * headers, and any other level uses jnmc. Otherwise jmc fills X-REQUEST-CHECKSUM.
   */
  private Pair<Request.Builder, Long> buildChecksumRequest(Interceptor.Chain chain, String url,
      byte[] requestBytes, String uuid, boolean isSecurityVersionSupported,
      String securityLevel) throws ErrorDetail, Progress {
    //Add appropriate checksum to the request
    Request request = chain.request();
    long startTime;
    long endTime;
    byte[] newCheckSum = null;
    Request.Builder requestBuilder = chain.request().newBuilder();
    if (isSecurityVersionSupported) {
      addChecksumHeaders(request, requestBuilder);
      // Timing starts after fingerprint encryption, so the latency covers only the native checksum
      // call.
      startTime = System.currentTimeMillis();
      // Comparing against the literal means a null security level takes the jnmc branch.
      if("v4_1".equals(securityLevel)) {
        newCheckSum = EncryptionUtils.jnmcs(
                context.getApplicationContext(), url.getBytes(), requestBytes,
                uuid.getBytes(), context);
        requestBuilder.addHeader("X-REQUEST-CHECKSUM-V4",
                new String(newCheckSum));
        requestBuilder.addHeader("X-REQUEST-ALIAS","V4_1");
      }
      else {
        newCheckSum = EncryptionUtils.jnmc(
                context.getApplicationContext(),
                url.getBytes(), requestBytes, uuid.getBytes(), context);
        requestBuilder.addHeader("X-REQUEST-CHECKMATE",
                new String(newCheckSum));
      }

      if (newCheckSum == null) {
        throw new ErrorDetail();
      }
    } else {
      startTime = System.currentTimeMillis();
      newCheckSum = EncryptionUtils.jmc(context.getApplicationContext(), url.getBytes(), requestBytes,
          uuid.getBytes(), context);
      if (newCheckSum == null) {
        throw new ErrorDetail();
      }
      requestBuilder.addHeader("X-REQUEST-CHECKSUM", new String(newCheckSum));
    }
    endTime = System.currentTimeMillis();
    // For example, a start of 1000 and an end of 1012 give 12 ms.
    long requestChecksumLatency = endTime - startTime;
    // this header will be consumed here, so clear it
    requestBuilder.removeHeader("should_disable_checksum");
    return new Pair<>(requestBuilder, requestChecksumLatency);
  }

  /**
   * Replaces the plaintext device fingerprint header with one encrypted under the per-request
   * public key, and adds the client id and key version from that same key. A missing key throws
   * Progress, which aborts the whole call.
   */
  private void addDeviceFingerprint(Request request, Request.Builder requestBuilder)
      throws Progress {
    //Add device fingerprint to the request
    String fingerprint = request.header("X-Device-Fingerprint");
    // addHeader appends, so without this removal both the plaintext and the encrypted values would
    // be sent.
    requestBuilder.removeHeader("X-Device-Fingerprint");

    String publicKey;
    publicKey = keyProvider.getLabelFor(request);
    if (publicKey == null) {
      throw new Progress("unable to get public key for encryption");
    }

    PublicKeyForRequestEncryptionResponse publicKeyResponse =
        HybridCrypto.parseResponse(gson, publicKey);

    String encryptedFingerPrint = computeFingerprint(fingerprint, publicKeyResponse);

    requestBuilder.addHeader("X-Device-Fingerprint", encryptedFingerPrint);
    String clientId = HybridCrypto.getClientId(publicKeyResponse);
    String keyVersion = HybridCrypto.getKeyVersion(publicKeyResponse);
    requestBuilder.addHeader("X-CHECKMATE-CLIENT-ID", clientId);
    requestBuilder.addHeader("X-CHECKMATE-KEY-VERSION", keyVersion);
  }

  /**
   * Decides whether a fingerprint is sent. Requests already carrying Authorization lose the
   * fingerprint header, whitelisted calls leave it as set, and all others get the encrypted
   * fingerprint.
   */
  private void addChecksumHeaders(Request request, Request.Builder requestBuilder)
      throws Progress {
    if (request.header("Authorization") != null) {
      // dont send fingerprint in case token is already present.
      requestBuilder.removeHeader("X-Device-Fingerprint");
    } else {
      // The flag is removed from the builder but read from the original request, so removing it
      // first does not hide it from the check below.
      requestBuilder.removeHeader("X-REQUEST-APP-ENCRYPTED-DISABLED-FOR-WHITELISTED-CALL");
      // Only the exact lowercase string true matches; TRUE or a missing header leads to
      // fingerprint encryption.
      if ("true".equals(
          request.header("X-REQUEST-APP-ENCRYPTED-DISABLED-FOR-WHITELISTED-CALL"))) {
        // Whitelisted calls go without a device fingerprint
      } else {
        addDeviceFingerprint(request, requestBuilder);
      }
    }
  }

  private String computeFingerprint(String fingerprint,
      PublicKeyForRequestEncryptionResponse publicKeyResponse) throws Progress {

    return HybridCrypto.encryptString(fingerprint, publicKeyResponse);
  }

  /**
   * Returns false only when should_disable_checksum parses as true, which Boolean.parseBoolean
   * checks case-insensitively: absent gives true, TRUE gives false, yes gives true.
   */
  private boolean shouldVerifyChecksum(Request request) {
    String header = request.header("should_disable_checksum");
    return header == null || !Boolean.parseBoolean(header);
  }

  /**
   * Checks X-RESPONSE-TOKEN against the body, status code and request UUID, using a native routine
   * chosen by securityLevel alone, independent of the supported-version flag used when signing. On
   * mismatch it reports to errorConsumer and to analytics, then returns false.
   */
  private boolean verifyResponseChecksum(String uuid, String responseBodyString,
      Response response, String url, String securityLevel) {

    //Verify checksum of the response
    String responseChecksum = response.headers().get("X-RESPONSE-TOKEN");
    // Status codes are zero-padded to four digits, so 200 becomes 0200; Locale.US keeps the digits
    // ASCII.
    String responseCode = String.format(Locale.US, "%04d", response.code());

    // A null body or a missing token header reaches the native call as a null array.
    byte[] responseBytes = null;
    if (responseBodyString != null) {
      responseBytes = responseBodyString.getBytes();
    }

    byte[] responseChecksumBytes = null;
    if (responseChecksum != null) {
      responseChecksumBytes = responseChecksum.getBytes();
    }
    boolean isChecksumMatching = false;
    String responseSpec = response.headers().get("X-RESPONSE-SPEC");
    // v4_1 also passes the X-RESPONSE-SPEC header; v2 and v3_1 share jnimcv, and any other value,
    // including null, uses jimcv.
    if("v4_1".equals(securityLevel)) {
      isChecksumMatching =
              EncryptionUtils.jnimcvs(context.getApplicationContext(), uuid.getBytes(), responseCode.getBytes(),
                      responseBytes, responseChecksumBytes,
                      responseSpec == null ? null : responseSpec.getBytes(), 17L,
                      context);
    }
    else if ("v2".equals(securityLevel)|| "v3_1".equals(securityLevel)) {
      isChecksumMatching =
          EncryptionUtils.jnimcv(context.getApplicationContext(), uuid.getBytes(), responseCode.getBytes(),
              responseBytes, responseChecksumBytes, 17L, context);
    } else {
      isChecksumMatching =
          EncryptionUtils.jimcv(context.getApplicationContext(), uuid.getBytes(), responseCode.getBytes(),
              responseBytes, responseChecksumBytes, 17L, context);
    }
    if (!isChecksumMatching) {
      StringBuilder errorMsg = new StringBuilder("ResponseCode : ").append(responseCode);
      errorMsg.append(" Url : ").append(url);
      errorMsg.append(" ResponseBody : ").append(responseBodyString);
      errorMsg.append(" uuid : ").append(uuid);
      errorMsg.append(" checksum : ").append(responseChecksum);
      errorConsumer.accept(new ChecksumMismatchError(errorMsg.toString()));

      HashMap<String, String> errorParams = new HashMap<>();
      errorParams.put("responseCode", responseCode);
      errorParams.put("uuid", uuid);
      errorParams.put("body", responseBodyString);
      errorParams.put("checksum", responseChecksum);
      errorParams.put("url", url);
      errorParams.put("iv", responseSpec);

      ResultPayload payload =
          new ResultPayload(UUID.randomUUID().toString(), errorParams);
      eventLogger.onPayload("NETWORK_EXCEPTION", "RESPONSE_CHECKSUM_EXCEPTION",
          payload, false);
    }
    StringBuilder logMessage = new StringBuilder(" isMatch ").append(isChecksumMatching);
    logMessage.append("ResponseCode : ").append(responseCode);
    logMessage.append(" url : ").append(url);
    logMessage.append(" body : ").append(responseBodyString);
    logMessage.append(" response checksum : ").append(responseChecksum);

    return isChecksumMatching;
  }

  private void reportNetworkException(Exception e) {
    ResultPayload payload =
        new ResultPayload(UUID.randomUUID().toString(), buildErrorParams(e));
    sendAnalytics("NETWORK_EXCEPTION", "NETWORK_CALL_EXCEPTION", payload, false);
  }

  @Override
  public String getInterceptorName() {
    return "ChecksumInterceptor";
  }

  /**
   * Adds the request checksum, verifies the response checksum of successful calls and adds
   * size and latency headers to the response. Calls with checksum disabled only get the
   * fingerprint headers.
   *
   * @param chain The request chain
   */
  @Override
  public Response doIntercept(Interceptor.Chain chain) {
    try {
      if (shouldVerifyChecksum(chain.request())) {
        // A bodiless request leaves body null and requestSize 0; otherwise the body is written
        // into a buffer to get its bytes for the checksum.
        RequestBody requestBody = chain.request().body();
        String encodedUri = chain.request().url().encodedPath();
        byte[] body = null;
        long requestSize = 0;
        if (requestBody != null) {
          // contentLength returns -1 when the size is unknown, and that value then appears in the
          // requestSize header.
          requestSize = requestBody.contentLength();
          Buffer buffer = new Buffer();
          requestBody.writeTo(buffer);
          body = buffer.readByteArray();
        }
        boolean isSecurityVersionSupported = checksumConfig.isSecurityLevelSupported();
        // A fresh UUID per call feeds both the request checksum and the response check, binding
        // the pair to this exchange.
        String uuid = UUID.randomUUID().toString();
        String securityLevel = checksumConfig.getSecurityLevel();
        Pair<Request.Builder, Long> requestBuilderWithTime =
            buildChecksumRequest(
                chain, encodedUri, body, uuid, isSecurityVersionSupported, securityLevel);
        Request.Builder requestBuilder = requestBuilderWithTime.first;
        long requestChecksumLatency = requestBuilderWithTime.second;
        long networkStart = System.currentTimeMillis();
        Response response = chain.proceed(requestBuilder.build());
        long networkEnd = System.currentTimeMillis();
        long networkLatency = networkEnd - networkStart;
        long responseSize = 0;

        // Explicitly close the underlying connection.
        Exchange exchange = response.exchange();
        if (exchange != null) {
          exchange.noNewExchangesOnConnection();
        }

        long responseChecksumLatency = -1;
        String responseBodyString = null;
        Response newResponse = null;
        // Only 2xx responses are verified; others keep their body, with responseSize 0 and
        // responseChecksumLatency -1.
        if (response.isSuccessful()) {
          if (response.body() != null) {
            MediaType mediaType = response.body().contentType();
            // string() consumes the body, so it is rebuilt from the string with the original media
            // type; without this, later readers would find it already consumed.
            responseBodyString = response.body().string();
            ResponseBody newResponseBody =
                ResponseBody.create(mediaType, responseBodyString);
            responseSize = newResponseBody.contentLength();
            newResponse = response.newBuilder().body(newResponseBody).build();
          }
          long verifyStart = System.currentTimeMillis();
          boolean isResponseChecksumSuccess =
              verifyResponseChecksum(uuid, responseBodyString, response, encodedUri, securityLevel);
          responseChecksumLatency = System.currentTimeMillis() - verifyStart;
          if (!isResponseChecksumSuccess) {
            // Thrown into the catch block below, where it is reported and wrapped unless classed
            // as a network exception.
            throw new ErrorInfo();
          } else if (newResponse != null) {
            response = newResponse;
          }
        }
        Response.Builder updateResponseBuilder = response.newBuilder();
        String backendLatency = response.header("callLatency");
        // Holds network time minus the backend's reported time: a networkLatency of 250 and a
        // callLatency of 180 give 70. Without the header it stays -1, and a non-numeric value
        // throws NumberFormatException into the catch block.
        long connectionLatency = -1;
        if (!TextUtils.isEmpty(backendLatency)) {
          connectionLatency = networkLatency - Long.parseLong(backendLatency);
        }

        updateResponseBuilder.header("requestSize",
            String.valueOf(requestSize));
        updateResponseBuilder.header("responseSize",
            String.valueOf(responseSize));
        updateResponseBuilder.header("networkLatency",
            String.valueOf(networkLatency));
        updateResponseBuilder.header("connectionLatency",
            String.valueOf(connectionLatency));
        updateResponseBuilder.header("requestChecksumLatency",
            String.valueOf(requestChecksumLatency));
        updateResponseBuilder.header("responseChecksumLatency",
            String.valueOf(responseChecksumLatency));
        updateResponseBuilder.header("statusCode",
            String.valueOf(response.code()));

        response = updateResponseBuilder.build();
        // A skipped response check counts as 0: a request latency of 12 with a response latency of
        // -1 totals 12, and with 5 totals 17.
        long totalChecksumLatency =
            requestChecksumLatency + Math.max(responseChecksumLatency, 0);
        trackLatency(totalChecksumLatency, chain.request().url().encodedPath(), true);
        return response;
      } else {
        Request request = chain.request();
        Request.Builder newRequestBuilder = request.newBuilder();
        addChecksumHeaders(request, newRequestBuilder);
        // this header will be consumed here, so clear it
        newRequestBuilder.removeHeader("should_disable_checksum");
        return chain.proceed(newRequestBuilder.build());
      }
    } catch (Exception e) {
      // Exceptions not classed as network exceptions are reported and wrapped in NetworkFailure;
      // the rest are rethrown unchanged without a report.
      if (!isNetworkException(e)) {
        reportNetworkException(e);
        throw sneakyThrow(new NetworkFailure(e));
      }
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown as is; the
    // RuntimeException return type lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
