/*
 * Builds DropPlacementHandler objects from CrmNotificationPreferences, Gson, a DropPlacementDao, a
 * TemplateResolver and an AnalyticsContract. get resolves the five providers and forwards them
 * through newInstance to the constructor, yielding a new handler on each call. Unlike
 * DrawerPlacementHandler, it takes no Context, NetworkClient or rate-limit inputs.
 */
package com.valdano.galvoza.core.placement.drop;

import com.google.gson.Gson;
import com.valdano.galvoza.core.TemplateResolver;
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.db.dao.DropPlacementDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.notify.AnalyticsContract;

public final class DropHandlerFactory implements Factory<DropPlacementHandler> {
  private final Provider<CrmNotificationPreferences> config;

  private final Provider<Gson> gson;

  /**
   * keyDao carries the DropPlacementDao, the one input here that DrawerControllerFactory does not
   * also take.
   */
  private final Provider<DropPlacementDao> keyDao;

  private final Provider<TemplateResolver> coreSettings;

  private final Provider<AnalyticsContract> analytics;

  public DropHandlerFactory(Provider<CrmNotificationPreferences> config, Provider<Gson> gson,
      Provider<DropPlacementDao> keyDao, Provider<TemplateResolver> coreSettings,
      Provider<AnalyticsContract> analytics) {
    this.config = config;
    this.gson = gson;
    this.keyDao = keyDao;
    this.coreSettings = coreSettings;
    this.analytics = analytics;
  }

  @Override
  public DropPlacementHandler get() {
    // Providers are called in field order, and the DAO is resolved third.
    return newInstance(config.get(), gson.get(), keyDao.get(), coreSettings.get(), analytics.get());
  }

  /**
   * The parameter order matches the constructor, with the DAO passed third, between Gson and the
   * TemplateResolver.
   */
  public static DropPlacementHandler newInstance(CrmNotificationPreferences config, Gson gson,
      DropPlacementDao keyDao, TemplateResolver coreSettings, AnalyticsContract analytics) {
    return new DropPlacementHandler(config, gson, keyDao, coreSettings, analytics);
  }
}
