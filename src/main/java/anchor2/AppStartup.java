package anchor2;

import anchor.CallbackRegistry;
import startup.Initializer;

/**
 * Registers the {@link AnchorRegistry} with the shared callback registry on startup.
 */
public final class AppStartup implements Initializer {

    @Override
    public void initialize() {
        // Registration happens on every initialize call, each time with a fresh AnchorRegistry
        // instance.
        CallbackRegistry.callbacks.register(new AnchorRegistry());
    }
}
