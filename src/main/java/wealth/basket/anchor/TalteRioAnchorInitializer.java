/*
 * When started, adds a new TalteRioAnchorFactory to AnchorRegistry; every start call adds another
 * instance.
 */
package wealth.basket.anchor;

import anchors.AnchorRegistry;

import app.startup.Initializer;

public final class TalteRioAnchorInitializer implements Initializer {
    @Override
    public void start() {
        AnchorRegistry.Companion.addFactory(new TalteRioAnchorFactory());
    }
}
