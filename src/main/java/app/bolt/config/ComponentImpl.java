/*
 * Implements ConfigProvider with a ComponentFactory module, built through Builder, which supplies
 * a default module when none is set.
 */
package app.bolt.config;

import dagger.internal.Preconditions;

public final class ComponentImpl implements ConfigProvider {
    private final ComponentFactory factoryModule;
    private final ComponentImpl self = this;

    private ComponentImpl(ComponentFactory factoryModule) {
        this.factoryModule = factoryModule;
    }

    @Override
    public ConfigFactory getFactory() {
        return ComponentSupport.provideComponent(this.factoryModule);
    }

    public static final class Builder {
        private ComponentFactory module;

        private Builder() {
        }

        public ConfigProvider build() {
            // When setFactoryModule was never called, build() falls back to a new
            // ComponentFactory.
            if (this.module == null) {
                this.module = new ComponentFactory();
            }
            return new ComponentImpl(this.module);
        }

        public Builder setFactoryModule(ComponentFactory componentFactory) {
            // A null module fails here in checkNotNull instead of later in getFactory.
            this.module = Preconditions.checkNotNull(componentFactory);
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
