package app.network3;

import android.content.Context;

import api.ApiRequest;
import app.dalnevia.NetworkConfigManager;
import app.ipc.messages.SerializableRequest;
import app.transfer.GenericRestRequest;

/**
 * Turns the generic REST requests that NetworkRequestExecutor sends into the ApiRequest that
 * builds their Retrofit call; other requests are left to the next provider.
 */
public class GenericRestRequestProvider implements RequestProvider {
    @Override
    public ApiRequest createRequest(SerializableRequest request, Context context) {
        if (!(request instanceof GenericRestRequest)) {
            return null;
        }
        return network.request.GenericRestRequest.create((GenericRestRequest) request, context,
                NetworkConfigManager.Companion.getOrCreate(context).getNetworkConfig());
    }
}
