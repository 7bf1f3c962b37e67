package app.bolt.config;

import it0.d_2;
import it0.g_2;

public abstract class ComponentSupport implements d_2 {
    /**
     * Passes the result of the given factory's create() through g_2.d on every call.
     */
    public static ConfigFactory provideComponent(ComponentFactory componentFactory) {
        return (ConfigFactory) g_2.d(componentFactory.create());
    }
}
