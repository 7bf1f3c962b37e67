package app.bolt.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ComponentSupport implements Factory {
    /**
     * Passes the result of the given factory's create() through Preconditions.checkNotNullFromProvides on every call.
     */
    public static ConfigFactory provideComponent(ComponentFactory componentFactory) {
        return (ConfigFactory) Preconditions.checkNotNullFromProvides(componentFactory.create());
    }
}
