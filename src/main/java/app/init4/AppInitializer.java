/*
 * On start, registers a new AnchorFactoryImpl with AnchorRegistry's companion; it keeps no state
 * of its own.
 */
package app.init4;

import app.anchor.config.AnchorFactoryImpl;
import app.startup.Initializer;
import anchors.AnchorRegistry;

public final class AppInitializer implements Initializer {
    @Override
    public void start() {
        AnchorRegistry.Companion.addFactory(new AnchorFactoryImpl());
    }
}
