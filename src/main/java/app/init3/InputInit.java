/*
 * Startup step that registers a PaymentsAnchorFactory with AnchorRegistry whenever start runs.
 */
package app.init3;

import app.startup.Initializer;

import anchors.AnchorRegistry;

public final class InputInit implements Initializer {
    @Override
    public void start() {
        AnchorRegistry.Companion.addFactory(new PaymentsAnchorFactory());
    }
}
