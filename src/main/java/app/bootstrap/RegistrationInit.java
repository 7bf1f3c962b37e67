package app.bootstrap;

import startup.Initializer;

import anchor.CallbackRegistry;

/**
 * Registers the positions anchor factory with the shared callback registry on startup.
 */
public final class RegistrationInit implements Initializer {
    @Override
    public void initialize() {
        CallbackRegistry.INSTANCE.register(new PositionsAnchorFactory());
    }
}
