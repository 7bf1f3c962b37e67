package app.network2;

/**
 * Factory for constructing a provider state from request data.
 */
public interface ProviderFactory {
    /**
     * Builds the provider state from the request data passed in.
     */
    ProviderState create(NetworkRequestData ipcRequest);
}
