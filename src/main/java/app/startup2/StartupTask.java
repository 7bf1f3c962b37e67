package app.startup2;

import startup.Initializer;

import anchor.AnchorRegistry;

/**
 * Initializer that registers the BookmarkAnchorFactory with the AnchorRegistry.
 */
public final class StartupTask implements Initializer {
    /**
     * Registers the BookmarkAnchorFactory instance.
     */
    @Override
    public void initialize() {
        // Each call registers a new factory instance, so running this twice registers twice.
        AnchorRegistry.INSTANCE.register(new BookmarkAnchorFactory());
    }
}
