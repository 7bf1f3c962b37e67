/*
 * Singleton that builds a POST request for the bulk-evaluate endpoint, substituting userId into
 * the {userId} path segment. It hands the request body and priority to the given provider factory
 * and returns whatever create yields.
 */
package app.sellevex;

import android.content.Context;

import com.google.gson.Gson;

import app.ipc.messages.Priority;
import app.selteto.SelteToRequest;
import app.network2.NetworkRequestData;
import app.network2.ProviderFactory;
import network.request.HttpMethod;
import kotlin.coroutines.Continuation;

import java.util.HashMap;

public final class EvaluateBulkRepository {
    public static final EvaluateBulkRepository INSTANCE = new EvaluateBulkRepository();

    private EvaluateBulkRepository() {}

    public final Object evaluateBulk(Context context, SelteToRequest request, Gson gson, String userId, Priority priority, ProviderFactory providerFactory, Continuation continuation) {
        HashMap pathParams = new HashMap();
        // The key must match the {userId} placeholder in the path template for the substitution to
        // apply.
        pathParams.put("userId", userId);
        return providerFactory.create(
                new NetworkRequestData("apis/chimera/pz/v1/{userId}/evaluate/bulk", request,
                        HttpMethod.POST, pathParams, priority));
    }
}
