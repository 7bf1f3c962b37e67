/*
 * Encrypts the body of any outgoing request that carries a request_encryption_param header, as a
 * subclass of BaseNetworkInterceptor. The header value is parsed with Gson into a public-key
 * response. That response drives both the HybridCrypto encryption of the body and the X-CLIENT-ID
 * and X-KEY-VERSION headers, after which the marker header is removed and latency is tracked.
 * Requests without the header, or with a null body, proceed unchanged. Non-network failures go to
 * analytics and surface as Progress, network failures propagate as they are, and checked
 * throwables escape through rethrowUnchecked.
 */
package app.network4;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.google.gson.Gson;
import com.valdano.network.external.zlegacy.response.PublicKeyForRequestEncryptionResponse;

import app.errors.Progress;
import app.payload.PayloadListener;
import app.payload.ResultPayload;
import encryption.HybridCrypto;
import okio.Buffer;

import java.nio.charset.Charset;
import java.util.UUID;

public class RequestEncryptionInterceptor extends BaseNetworkInterceptor
{
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Context context;

    private Gson gson;

    public RequestEncryptionInterceptor(Context context,
            Gson gson,
            PayloadListener payloadListener)
    {
        super(payloadListener);
        this.context = context;
        this.gson = gson;
    }

    @Override
    public String getInterceptorName()
    {
        return "RequestEncryptionInterceptor";
    }

    @Override
    public Response doIntercept(final Interceptor.Chain chain)
    {
        try
        {
            final long startTime = System.currentTimeMillis();
            try
            {
                final Request.Builder builder = chain.request().newBuilder();
                final String requestEncryptionParam = chain.request().header("request_encryption_param");
                if (requestEncryptionParam != null)
                {
                    final RequestBody originalBody = chain.request().body();
                    if (originalBody != null)
                    {
                        Buffer buffer = new Buffer();
                        // RequestBody exposes its bytes through writeTo, so they are drained into
                        // an okio Buffer first.
                        originalBody.writeTo(buffer);
                        byte[] body = buffer.readByteArray();
                        if (body != null)
                        {
                            String content = encryptRequestBody(body, requestEncryptionParam);
                            // Keeps the original method and content type; only the body changes,
                            // to the encrypted string.
                            builder.method(chain.request().method(), RequestBody.create(originalBody.contentType(), content));
                            PublicKeyForRequestEncryptionResponse response = HybridCrypto.parseResponse(gson, requestEncryptionParam);
                            final String clientId = HybridCrypto.getClientId(response);
                            final String keyVersion = HybridCrypto.getKeyVersion(response);
                            builder.addHeader("X-CLIENT-ID", clientId);
                            builder.addHeader("X-KEY-VERSION", keyVersion);
                            builder.removeHeader("request_encryption_param");
                            // Measured from the start of doIntercept, so it includes body copying
                            // and header parsing; passthrough requests record nothing.
                            trackLatency(System.currentTimeMillis() - startTime, chain.request().url().encodedPath(), true);
                        }
                    }
                }
                return chain.proceed(builder.build());
            }
            catch (Exception ex)
            {
                if (!isNetworkException(ex))
                {
                    reportNetworkFailure(ex);
                    // Wraps only the message; the caught exception itself goes only to
                    // reportNetworkFailure.
                    throw new Progress(ex.getMessage());
                }
                else
                {
                    throw ex;
                }
            }
        }
        catch (Throwable thrown)
        {
            // doIntercept declares no throws clause, so checked throwables leave through this
            // unchecked rethrow.
            throw rethrowUnchecked(thrown);
        }
    }

    private String encryptRequestBody(byte[] content, String encryptionParams) throws Progress
    {
        PublicKeyForRequestEncryptionResponse response = HybridCrypto.parseResponse(gson, encryptionParams);
        return HybridCrypto.encryptBytes(content, response);
    }

    private void reportNetworkFailure(Exception ex)
    {
        // Each report gets a fresh random UUID plus error parameters built from the exception.
        final ResultPayload payload = new ResultPayload(UUID.randomUUID().toString(), buildErrorParams(ex));
        sendAnalytics("NETWORK_EXCEPTION",
                "NETWORK_CALL_EXCEPTION",
                payload,
                false);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        // The cast to T is erased, so the throwable leaves unchanged; the method never returns,
        // and the caller's throw exists only to satisfy the compiler.
        throw (T) thrown;
    }
}
