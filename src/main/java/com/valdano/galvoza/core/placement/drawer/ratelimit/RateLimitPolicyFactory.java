package com.valdano.galvoza.core.placement.drawer.ratelimit;

import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import it0.d_2;
import ku0.a_2;
import app.notify.NetworkClient;

public final class RateLimitPolicyFactory implements d_2<PNRateLimitHelper> {
  private final a_2<CrmNotificationPreferences> config;

  private final a_2<NetworkClient> client;

  public RateLimitPolicyFactory(a_2<CrmNotificationPreferences> config,
      a_2<NetworkClient> client) {
    this.config = config;
    this.client = client;
  }

  /**
   * Builds a new rate-limit helper per call from config and client; no instance is kept here.
   */
  @Override
  public PNRateLimitHelper get() {
    return newInstance(config.get(), client.get());
  }

  /**
   * Convenience constructor; each call returns a separate factory.
   */
  public static RateLimitPolicyFactory of(a_2<CrmNotificationPreferences> config,
      a_2<NetworkClient> client) {
    return new RateLimitPolicyFactory(config, client);
  }

  public static PNRateLimitHelper newInstance(CrmNotificationPreferences config,
      NetworkClient client) {
    return new PNRateLimitHelper(config, client);
  }
}
