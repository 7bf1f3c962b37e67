/*
 * Builds PNRateLimitHelper objects from CrmNotificationPreferences and a NetworkClient. The of
 * method wraps the two providers into a factory, get resolves both, and newInstance calls the
 * helper's constructor. RateLimiterFactory and DrawerControllerFactory both take a
 * PNRateLimitHelper provider as an input.
 */
package com.valdano.galvoza.core.placement.drawer.ratelimit;

import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.notify.NetworkClient;

public final class RateLimitPolicyFactory implements Factory<PNRateLimitHelper> {
  private final Provider<CrmNotificationPreferences> config;

  private final Provider<NetworkClient> client;

  public RateLimitPolicyFactory(Provider<CrmNotificationPreferences> config,
      Provider<NetworkClient> client) {
    this.config = config;
    this.client = client;
  }

  @Override
  public PNRateLimitHelper get() {
    // Preferences are resolved before the client, and each call yields a new helper.
    return newInstance(config.get(), client.get());
  }

  public static RateLimitPolicyFactory of(Provider<CrmNotificationPreferences> config,
      Provider<NetworkClient> client) {
    return new RateLimitPolicyFactory(config, client);
  }

  public static PNRateLimitHelper newInstance(CrmNotificationPreferences config,
      NetworkClient client) {
    return new PNRateLimitHelper(config, client);
  }
}
