package app.startup2;

import app.startup.Initializer;

import anchors.AnchorRegistry;

/**
 * Initializer that registers the BookmarkAnchorFactory with the AnchorRegistry.
 */
public final class StartupTask implements Initializer {
    /**
     * Registers the BookmarkAnchorFactory instance.
     */
    @Override
    public void start() {
        // Each call registers a new factory instance, so running this twice registers twice.
        AnchorRegistry.Companion.addFactory(new BookmarkAnchorFactory());
    }
}
