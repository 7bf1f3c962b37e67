package app.init3;

import startup.Initializer;

import anchor.CallbackRegistry;

/**
 * Registers the payments anchor factory with the shared callback registry on startup.
 */
public final class InputInit implements Initializer {
    @Override
    public void initialize() {
        CallbackRegistry.INSTANCE.register(new PaymentsAnchorFactory());
    }
}
