/*
 * Assembles a DrawerPlacementHandler from twelve dependencies, the most of any factory here. They
 * are notification preferences, an Android Context, Gson, two DAOs, a TemplateResolver, an
 * analytics reporter, a PNEligibilityHandler and a PNRateLimitHelper, a NetworkClient, an
 * AnalyticsContract and a NotificationDispatcher. get resolves every provider in declaration order
 * and passes the results to newInstance, which calls the constructor in that same order.
 * RateLimiterFactory, which makes PNEligibilityHandler, also takes its own PNRateLimitHelper
 * provider.
 */
package com.valdano.galvoza.core.placement.drawer;

import android.content.Context;

import com.google.gson.Gson;
import com.valdano.galvoza.core.NotificationAnalyticsReporter;
import com.valdano.galvoza.core.TemplateResolver;
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNRateLimitHelper;
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNEligibilityHandler;
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;
import com.valdano.galvoza.db.dao.MessageListDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.notify.AnalyticsContract;
import app.notify.NetworkClient;
import app.notify.NotificationDispatcher;

public final class DrawerControllerFactory implements Factory<DrawerPlacementHandler> {
  private final Provider<CrmNotificationPreferences> config;

  private final Provider<Context> context;

  private final Provider<Gson> gson;

  /**
   * configDao supplies the NotificationDrawerPlacementDao and drawerDao supplies the
   * MessageListDao. The constructor takes the placement DAO first.
   */
  private final Provider<NotificationDrawerPlacementDao> configDao;

  private final Provider<MessageListDao> drawerDao;

  private final Provider<TemplateResolver> coreSettings;

  private final Provider<NotificationAnalyticsReporter> coreLogger;

  /**
   * rateLimitConfig carries the PNEligibilityHandler and rateLimiter carries the
   * PNRateLimitHelper. The constructor takes them in that order, eligibility handler first.
   */
  private final Provider<PNEligibilityHandler> rateLimitConfig;

  private final Provider<PNRateLimitHelper> rateLimiter;

  private final Provider<NetworkClient> client;

  private final Provider<AnalyticsContract> analytics;

  /**
   * logger provides the NotificationDispatcher, which is the constructor's last argument.
   */
  private final Provider<NotificationDispatcher> logger;

  public DrawerControllerFactory(Provider<CrmNotificationPreferences> config,
      Provider<Context> context, Provider<Gson> gson, Provider<NotificationDrawerPlacementDao> configDao,
      Provider<MessageListDao> drawerDao, Provider<TemplateResolver> coreSettings,
      Provider<NotificationAnalyticsReporter> coreLogger,
      Provider<PNEligibilityHandler> rateLimitConfig,
      Provider<PNRateLimitHelper> rateLimiter, Provider<NetworkClient> client,
      Provider<AnalyticsContract> analytics, Provider<NotificationDispatcher> logger) {
    this.config = config;
    this.context = context;
    this.gson = gson;
    this.configDao = configDao;
    this.drawerDao = drawerDao;
    this.coreSettings = coreSettings;
    this.coreLogger = coreLogger;
    this.rateLimitConfig = rateLimitConfig;
    this.rateLimiter = rateLimiter;
    this.client = client;
    this.analytics = analytics;
    this.logger = logger;
  }

  @Override
  public DrawerPlacementHandler get() {
    // All twelve providers are called left to right before construction. An exception from any of
    // them stops the later providers from running, and no handler is created.
    return newInstance(config.get(), context.get(), gson.get(), configDao.get(), drawerDao.get(), coreSettings.get(), coreLogger.get(), rateLimitConfig.get(), rateLimiter.get(), client.get(), analytics.get(), logger.get());
  }

  /**
   * Static route for building the handler from existing objects. Each argument goes to the same
   * position in the constructor.
   */
  public static DrawerPlacementHandler newInstance(CrmNotificationPreferences config,
      Context context, Gson gson, NotificationDrawerPlacementDao configDao, MessageListDao drawerDao,
      TemplateResolver coreSettings, NotificationAnalyticsReporter coreLogger,
      PNEligibilityHandler rateLimitConfig,
      PNRateLimitHelper rateLimiter, NetworkClient client, AnalyticsContract analytics,
      NotificationDispatcher logger) {
    return new DrawerPlacementHandler(config, context, gson, configDao, drawerDao, coreSettings, coreLogger, rateLimitConfig, rateLimiter, client, analytics, logger);
  }
}
