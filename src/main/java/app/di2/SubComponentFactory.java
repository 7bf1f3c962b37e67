/*
 * Builds the NetworkComponent that gives a ChecksumInterceptor its NetworkConfigPrefs. The Builder
 * takes a NetworkConfigManager, and build wraps it in ComponentImpl. install passes the prefs from
 * a DoubleCheck-wrapped provider to ChecksumInjector, so every interceptor installed through one
 * component shares one prefs instance.
 */
package app.di2;

import app.dalnevia.ConfigProvider;
import app.dalnevia.NetworkConfigManager;
import app.network4.ChecksumInjector;
import app.network4.ChecksumInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import storage.prefs.NetworkConfigPrefs;

public abstract class SubComponentFactory {
  public static Builder builder() {
    return new Builder();
  }

  private static final class ComponentImpl implements NetworkComponent {
    private Provider<NetworkConfigPrefs> provideConfigProvider;

    private final ComponentImpl self = this;

    private ComponentImpl(NetworkConfigManager networkConfigManagerParam) {
      initialize(networkConfigManagerParam);
    }

    private void initialize(final NetworkConfigManager networkConfigManagerParam) {
      // The prefs are created from the manager on the first install only, then reused.
      this.provideConfigProvider = DoubleCheck.provider(ConfigProvider.create(networkConfigManagerParam));
    }

    private ChecksumInterceptor injectFields(ChecksumInterceptor instance) {
      ChecksumInjector.injectChecksumConfig(instance, provideConfigProvider.get());
      return instance;
    }

    @Override
    public void install(ChecksumInterceptor interceptor) {
      injectFields(interceptor);
    }
  }

  public static final class Builder {
    private NetworkConfigManager module;

    private Builder() {
    }

    /**
     * A null manager throws here immediately.
     */
    public Builder setModule(NetworkConfigManager module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public NetworkComponent build() {
      // Throws if setModule was never called before build.
      Preconditions.checkBuilderRequirement(module, NetworkConfigManager.class);
      return new ComponentImpl(module);
    }
  }
}
