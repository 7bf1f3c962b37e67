/*
 * Startup step that adds a BuySellAnchorFactory to AnchorRegistry each time start is called.
 */
package app.buysell.anchor;

import app.startup.Initializer;

import anchors.AnchorRegistry;

public final class AmountInputFieldStartup implements Initializer {
    @Override
    public void start() {
        AnchorRegistry.Companion.addFactory(new BuySellAnchorFactory());
    }
}
