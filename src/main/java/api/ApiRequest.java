package api;

import app.ipc.messages.CallbackRegistry;
import app.ipc.messages.Priority;
import app.network3.GranularCallback;
import app.network3.RestClientManager;
import app.transfer.GenericRestRequest;

/**
 * A call the REST client can run: a base URL and a priority, which picks the HTTP client, and an
 * execute that builds the Retrofit call and reports its outcome to the callback.
 */
public abstract class ApiRequest {
    protected String baseUrl;
    private Priority priority = Priority.PRIORITY_TYPE_NORMAL;
    private boolean streamed;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = app.network7.HostSettings.resolve(baseUrl);
    }

    /**
     * The URL the request asked for in place of the default host.
     */
    public void setUrl(String url) {
        setBaseUrl(url);
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    /**
     * The priority, which selects the HTTP client that carries the call.
     */
    public Priority getServiceConfig() {
        return priority;
    }

    /**
     * Marks the request as one the gateway lets through without the app's request encryption,
     * so it is sent with the header that says so.
     */
    public void applyWhitelistedCall(GenericRestRequest request) {
        request.setRetryEnabled(true);
    }

    /**
     * Marks a call whose response is streamed to a file rather than read whole.
     */
    public void applyStreaming(GenericRestRequest request) {
        streamed = true;
    }

    public boolean isStreamed() {
        return streamed;
    }

    public abstract void execute(RestClientManager manager, GranularCallback callback, CallbackRegistry callbackRegistry);
}
