package app.init4;

import app.anchor.config.ConfigProcessorAnchorFactory;
import ak.Initializer;
import anchor.CallbackRegistry;

public final class AppInitializer implements Initializer {
    @Override // ak.Initializer
    public void start() {
        // Registers a new factory instance every time start runs.
        CallbackRegistry.instance.register(new ConfigProcessorAnchorFactory());
    }
}
