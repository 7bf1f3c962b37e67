package wealth.basket.anchor;

import anchor.CallbackRegistry;

import startup.Initializer;

public final class TalteRioAnchorInitializer implements Initializer {
    @Override
    public void initialize() {
        // Each call registers a fresh factory instance with the shared registry.
        CallbackRegistry.INSTANCE.register(new TalteRioAnchorFactory());
    }
}
