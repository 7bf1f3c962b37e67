/*
 * Creates a new ConfigFactory on every create() call, with no caching.
 */
package app.bolt.config;

public final class ComponentFactory {
    public final ConfigFactory create() {
        return new ConfigFactory();
    }
}
