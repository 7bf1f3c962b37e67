package com.valdano.galvoza.core.placement.drawer.ratelimit;

import com.google.gson.Gson;
import com.valdano.galvoza.core.NotificationAnalyticsReporter;
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.db.dao.MessageListDao;
import com.valdano.galvoza.core.placement.drawer.TenantCallbackHelper;
import it0.d_2;
import ku0.a_2;
import app.notify.NetworkClient;

/**
 * Builds the eligibility handler. Besides config, gson and the message list DAO, it needs the
 * rate-limit helper and the tenant callback helper.
 */
public final class RateLimiterFactory implements d_2<PNEligibilityHandler> {
  private final a_2<CrmNotificationPreferences> config;

  private final a_2<Gson> gson;

  private final a_2<MessageListDao> drawerDao;

  private final a_2<PNRateLimitHelper> rateLimiter;

  private final a_2<NotificationAnalyticsReporter> coreLogger;

  private final a_2<NetworkClient> client;

  /**
   * drawerRenderer holds the TenantCallbackHelper, which is the last constructor argument.
   */
  private final a_2<TenantCallbackHelper> drawerRenderer;

  public RateLimiterFactory(a_2<CrmNotificationPreferences> config, a_2<Gson> gson,
      a_2<MessageListDao> drawerDao, a_2<PNRateLimitHelper> rateLimiter,
      a_2<NotificationAnalyticsReporter> coreLogger, a_2<NetworkClient> client,
      a_2<TenantCallbackHelper> drawerRenderer) {
    this.config = config;
    this.gson = gson;
    this.drawerDao = drawerDao;
    this.rateLimiter = rateLimiter;
    this.coreLogger = coreLogger;
    this.client = client;
    this.drawerRenderer = drawerRenderer;
  }

  /**
   * All seven dependencies are fetched on each call, so every result is a new handler.
   */
  @Override
  public PNEligibilityHandler get() {
    return newInstance(config.get(), gson.get(), drawerDao.get(), rateLimiter.get(), coreLogger.get(), client.get(), drawerRenderer.get());
  }

  /**
   * Returns a new factory each time; two factories built here share no state.
   */
  public static RateLimiterFactory of(a_2<CrmNotificationPreferences> config,
      a_2<Gson> gson, a_2<MessageListDao> drawerDao,
      a_2<PNRateLimitHelper> rateLimiter,
      a_2<NotificationAnalyticsReporter> coreLogger, a_2<NetworkClient> client,
      a_2<TenantCallbackHelper> drawerRenderer) {
    return new RateLimiterFactory(config, gson, drawerDao, rateLimiter, coreLogger, client, drawerRenderer);
  }

  public static PNEligibilityHandler newInstance(CrmNotificationPreferences config, Gson gson,
      MessageListDao drawerDao, PNRateLimitHelper rateLimiter,
      NotificationAnalyticsReporter coreLogger, NetworkClient client,
      TenantCallbackHelper drawerRenderer) {
    return new PNEligibilityHandler(config, gson, drawerDao, rateLimiter, coreLogger, client, drawerRenderer);
  }
}
