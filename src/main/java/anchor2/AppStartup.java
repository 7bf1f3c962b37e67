package anchor2;

import anchors.AnchorRegistry;
import app.startup.Initializer;

/**
 * Registers the {@link AnchorFactoryImpl} of this package with the shared anchor registry on startup.
 */
public final class AppStartup implements Initializer {

    @Override
    public void start() {
        // Registration happens on every initialize call, each time with a fresh AnchorFactoryImpl
        // instance.
        AnchorRegistry.Companion.addFactory(new AnchorFactoryImpl());
    }
}
