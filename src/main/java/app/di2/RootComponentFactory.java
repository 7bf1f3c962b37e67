/*
 * Builds the Component that fills a RestClientManager's three OkHttpClient slots. The Builder
 * takes a NetworkModule, and build wraps it in ComponentImpl, whose initialize creates one
 * provider per client. inject then reads each provider and passes the client to a
 * RestClientInjector setter. Every provider is wrapped in DoubleCheck, so a given component hands
 * out the same client instances on every inject call.
 */
package app.di2;

import app.dalnevia.AlternateClientProvider;
import app.dalnevia.DefaultClientProvider;
import app.dalnevia.NetworkModule;
import app.dalnevia.SandboxClientProvider;
import app.network3.RestClientInjector;
import app.network3.RestClientManager;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public abstract class RootComponentFactory {
  public static Builder builder() {
    return new Builder();
  }

  private static final class ComponentImpl implements Component {
    private Provider<OkHttpClient> provideDefaultClientProvider;

    private Provider<OkHttpClient> provideLowPriorityClientProvider;

    private Provider<OkHttpClient> provideHighPriorityClientProvider;

    private final ComponentImpl self = this;

    private ComponentImpl(NetworkModule networkModuleParam) {
      initialize(networkModuleParam);
    }

    /**
     * The high-priority slot is fed by DefaultClientProvider, the default slot by
     * AlternateClientProvider and the low-priority slot by SandboxClientProvider, so a provider's
     * class name does not match the slot it fills.
     */
    private void initialize(final NetworkModule networkModuleParam) {
      this.provideHighPriorityClientProvider = DoubleCheck.provider(DefaultClientProvider.create(networkModuleParam));
      this.provideDefaultClientProvider = DoubleCheck.provider(AlternateClientProvider.create(networkModuleParam));
      this.provideLowPriorityClientProvider = DoubleCheck.provider(SandboxClientProvider.create(networkModuleParam));
    }

    /**
     * The first get on each provider builds its client from the module. Later injections,
     * including into other managers served by this component, reuse that instance.
     */
    private RestClientManager injectFields(RestClientManager instance) {
      RestClientInjector.setHighPriorityClient(instance, provideHighPriorityClientProvider.get());
      RestClientInjector.setDefaultClient(instance, provideDefaultClientProvider.get());
      RestClientInjector.setLowPriorityClient(instance, provideLowPriorityClientProvider.get());
      return instance;
    }

    @Override
    public void inject(RestClientManager manager) {
      injectFields(manager);
    }
  }

  public static final class Builder {
    private NetworkModule module;

    private Builder() {
    }

    /**
     * A null module fails here at once rather than later in build.
     */
    public Builder setModule(NetworkModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Component build() {
      // Throws if setModule was never called.
      Preconditions.checkBuilderRequirement(module, NetworkModule.class);
      return new ComponentImpl(module);
    }
  }
}
