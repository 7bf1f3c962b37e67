package app.network2;

import kn.evaluate.KnEvaluateBulkResponse;

/** Minimal state exposure from a provider for readiness and current state. */
public interface ProviderState {
    /** Returns true if the provider is ready to serve requests. */
    boolean isReady();

    /** Returns the current state snapshot from the provider. */
    KnEvaluateBulkResponse getState();
}
