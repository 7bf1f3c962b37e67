/*
 * Sends one REST request to a fixed bulk-evaluate sub-URL: the body and HTTP method come from the
 * NetworkRequestData, and the builder uses the given Context and Gson.
 */
package bulk;

import android.content.Context;

import com.google.gson.Gson;
import kotlin.coroutines.Continuation;
import app.network2.NetworkRequestData;
import app.network5.RestRequestBuilder;

public final class BulkEvaluator {
    public static final BulkEvaluator INSTANCE = new BulkEvaluator();

    private BulkEvaluator() {
    }

    public final Object evaluate(Context context, Gson gson, NetworkRequestData networkRequestData, Continuation continuation) {
        // executeRequest receives the caller's Continuation, so the request runs as a Kotlin
        // suspend call and its outcome flows back through it.
        return new RestRequestBuilder(context, gson).setBody(networkRequestData.getRequestObject()).setSubUrl("apis/chimera/pz/v4/Stockbroking/evaluate/bulk").setRequestType(networkRequestData.getMethod()).build().executeRequest(continuation);
    }
}
