/*
 * Builds PNEligibilityHandler objects from seven inputs, including a PNRateLimitHelper and a
 * TenantCallbackHelper, the types made by RateLimitPolicyFactory and DrawerViewFactory. A factory
 * comes from the constructor or the matching of method. get resolves every provider in the order
 * the fields are declared, and newInstance passes the seven values to the handler's constructor in
 * that same order. Building one handler therefore first obtains whatever those two providers
 * return.
 */
package com.valdano.galvoza.core.placement.drawer.ratelimit;

import com.google.gson.Gson;
import com.valdano.galvoza.core.NotificationAnalyticsReporter;
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.db.dao.MessageListDao;
import com.valdano.galvoza.core.placement.drawer.TenantCallbackHelper;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.notify.NetworkClient;

public final class RateLimiterFactory implements Factory<PNEligibilityHandler> {
  private final Provider<CrmNotificationPreferences> config;

  private final Provider<Gson> gson;

  private final Provider<MessageListDao> drawerDao;

  /**
   * Supplies the rate-limit helper that the eligibility handler is built on. It is passed fourth,
   * after the MessageListDao.
   */
  private final Provider<PNRateLimitHelper> rateLimiter;

  private final Provider<NotificationAnalyticsReporter> coreLogger;

  private final Provider<NetworkClient> client;

  /**
   * drawerRenderer holds the TenantCallbackHelper provider and is passed last.
   */
  private final Provider<TenantCallbackHelper> drawerRenderer;

  public RateLimiterFactory(Provider<CrmNotificationPreferences> config, Provider<Gson> gson,
      Provider<MessageListDao> drawerDao, Provider<PNRateLimitHelper> rateLimiter,
      Provider<NotificationAnalyticsReporter> coreLogger, Provider<NetworkClient> client,
      Provider<TenantCallbackHelper> drawerRenderer) {
    this.config = config;
    this.gson = gson;
    this.drawerDao = drawerDao;
    this.rateLimiter = rateLimiter;
    this.coreLogger = coreLogger;
    this.client = client;
    this.drawerRenderer = drawerRenderer;
  }

  @Override
  public PNEligibilityHandler get() {
    // Arguments are resolved left to right. An exception from any provider stops the later
    // providers from being called, and no handler is created.
    return newInstance(config.get(), gson.get(), drawerDao.get(), rateLimiter.get(), coreLogger.get(), client.get(), drawerRenderer.get());
  }

  /**
   * Same as the constructor. The parameter order matches both the fields and newInstance.
   */
  public static RateLimiterFactory of(Provider<CrmNotificationPreferences> config,
      Provider<Gson> gson, Provider<MessageListDao> drawerDao,
      Provider<PNRateLimitHelper> rateLimiter,
      Provider<NotificationAnalyticsReporter> coreLogger, Provider<NetworkClient> client,
      Provider<TenantCallbackHelper> drawerRenderer) {
    return new RateLimiterFactory(config, gson, drawerDao, rateLimiter, coreLogger, client, drawerRenderer);
  }

  public static PNEligibilityHandler newInstance(CrmNotificationPreferences config, Gson gson,
      MessageListDao drawerDao, PNRateLimitHelper rateLimiter,
      NotificationAnalyticsReporter coreLogger, NetworkClient client,
      TenantCallbackHelper drawerRenderer) {
    return new PNEligibilityHandler(config, gson, drawerDao, rateLimiter, coreLogger, client, drawerRenderer);
  }
}
