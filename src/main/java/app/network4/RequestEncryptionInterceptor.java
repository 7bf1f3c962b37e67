package app.network4;

import android.content.Context;

import bz0.b0_2;
import bz0.c0_2;
import bz0.d0_2;
import bz0.w_2;

import com.google.gson.Gson;
import com.valdano.network.external.zlegacy.response.PublicKeyForRequestEncryptionResponse;

import app.errors.Progress;
import app.payload.PayloadListener;
import app.payload.ResultPayload;
import encryption.HybridCrypto;
import pz0.c_2;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Replaces a request's body with an encrypted one when a request_encryption_param value is
 * present, and adds X-CLIENT-ID and X-KEY-VERSION values taken from that same parameter.
 */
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
    public d0_2 doIntercept(final w_2.a_2 chain)
    {
        try
        {
            final long startTime = System.currentTimeMillis();
            try
            {
                final b0_2.a_2 builder = chain.g().i();
                final String requestEncryptionParam = chain.g().d("request_encryption_param");
                // Without the parameter, or without a body, nothing is encrypted, no extra values
                // are added and no latency is tracked.
                if (requestEncryptionParam != null)
                {
                    final c0_2 originalBody = chain.g().a();
                    if (originalBody != null)
                    {
                        c_2 buffer = new c_2();
                        originalBody.i(buffer);
                        byte[] body = buffer.R();
                        if (body != null)
                        {
                            // The parameter string is parsed twice: once inside encryptRequestBody
                            // and again below for the client id and key version.
                            String content = encryptRequestBody(body, requestEncryptionParam);
                            builder.j(c0_2.d(originalBody.b(), content));
                            PublicKeyForRequestEncryptionResponse response = HybridCrypto.parseResponse(gson, requestEncryptionParam);
                            final String clientId = HybridCrypto.getClientId(response);
                            final String keyVersion = HybridCrypto.getKeyVersion(response);
                            builder.a("X-CLIENT-ID", clientId);
                            builder.a("X-KEY-VERSION", keyVersion);
                            builder.k("request_encryption_param");
                            // Latency is measured from before the body was read, so it includes
                            // encryption and both parses.
                            trackLatency(System.currentTimeMillis() - startTime, chain.g().k().d(), true);
                        }
                    }
                }
                return chain.a(builder.b());
            }
            catch (Exception ex)
            {
                // Network exceptions propagate unchanged; any other failure is first sent to
                // analytics, then rethrown as Progress carrying only the message.
                if (!isNetworkException(ex))
                {
                    reportNetworkFailure(ex);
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
            // Lets checked exceptions leave doIntercept even though it declares none.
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
        // Every report gets a fresh random UUID as its id.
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
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
