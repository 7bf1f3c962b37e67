/*
 * Registers a new AnchorFactoryImpl with the shared AnchorRegistry when startup runs.
 */
package app.anchor.stub;

import anchors.AnchorRegistry;
import app.startup.Initializer;

public final class StartupInitializer implements Initializer {

    @Override
    public void start() {
        AnchorRegistry.Companion.addFactory(new AnchorFactoryImpl());
    }
}
