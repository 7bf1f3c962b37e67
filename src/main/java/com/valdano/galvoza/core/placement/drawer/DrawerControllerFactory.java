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
import it0.d_2;
import ku0.a_2;
import app.notify.AnalyticsContract;
import app.notify.NetworkClient;
import app.notify.NotificationDispatcher;

/**
 * Wires the drawer placement handler from twelve dependencies, including both rate-limit classes.
 */
public final class DrawerControllerFactory implements d_2<DrawerPlacementHandler> {
  private final a_2<CrmNotificationPreferences> config;

  private final a_2<Context> context;

  private final a_2<Gson> gson;

  private final a_2<NotificationDrawerPlacementDao> configDao;

  private final a_2<MessageListDao> drawerDao;

  private final a_2<TemplateResolver> coreSettings;

  private final a_2<NotificationAnalyticsReporter> coreLogger;

  /**
   * rateLimitConfig holds the eligibility handler and rateLimiter the rate-limit helper; their
   * types differ, so swapping them fails to compile.
   */
  private final a_2<PNEligibilityHandler> rateLimitConfig;

  private final a_2<PNRateLimitHelper> rateLimiter;

  private final a_2<NetworkClient> client;

  private final a_2<AnalyticsContract> analytics;

  private final a_2<NotificationDispatcher> logger;

  public DrawerControllerFactory(a_2<CrmNotificationPreferences> config,
      a_2<Context> context, a_2<Gson> gson, a_2<NotificationDrawerPlacementDao> configDao,
      a_2<MessageListDao> drawerDao, a_2<TemplateResolver> coreSettings,
      a_2<NotificationAnalyticsReporter> coreLogger,
      a_2<PNEligibilityHandler> rateLimitConfig,
      a_2<PNRateLimitHelper> rateLimiter, a_2<NetworkClient> client,
      a_2<AnalyticsContract> analytics, a_2<NotificationDispatcher> logger) {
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

  /**
   * Every call fetches all twelve dependencies and builds a new handler. The argument order must
   * follow the constructor, and only the distinct types guard it.
   */
  @Override
  public DrawerPlacementHandler get() {
    return newInstance(config.get(), context.get(), gson.get(), configDao.get(), drawerDao.get(), coreSettings.get(), coreLogger.get(), rateLimitConfig.get(), rateLimiter.get(), client.get(), analytics.get(), logger.get());
  }

  public static DrawerPlacementHandler newInstance(CrmNotificationPreferences config,
      Context context, Gson gson, NotificationDrawerPlacementDao configDao, MessageListDao drawerDao,
      TemplateResolver coreSettings, NotificationAnalyticsReporter coreLogger,
      PNEligibilityHandler rateLimitConfig,
      PNRateLimitHelper rateLimiter, NetworkClient client, AnalyticsContract analytics,
      NotificationDispatcher logger) {
    return new DrawerPlacementHandler(config, context, gson, configDao, drawerDao, coreSettings, coreLogger, rateLimitConfig, rateLimiter, client, analytics, logger);
  }
}
