package app.anchor.stub;

import anchor.CallbackRegistry;
import app.startup.Initializer;

public final class StartupInitializer implements Initializer {

    @Override
    public void start() {
        // Each start installs a new StubAnchorFactory on the shared CallbackRegistry instance.
        CallbackRegistry.INSTANCE.setEventAnchor(new StubAnchorFactory());
    }
}
