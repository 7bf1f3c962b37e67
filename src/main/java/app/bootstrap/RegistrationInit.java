/*
 * Startup step that registers a PositionsAnchorFactory with AnchorRegistry each time start runs.
 */
package app.bootstrap;

import app.startup.Initializer;

import anchors.AnchorRegistry;

public final class RegistrationInit implements Initializer {
    @Override
    public void start() {
        AnchorRegistry.Companion.addFactory(new PositionsAnchorFactory());
    }
}
