package com.valdano.galvoza.core.placement.drop;

import com.google.gson.Gson;
import com.valdano.galvoza.core.TemplateResolver;
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.db.dao.DropPlacementDao;
import it0.d_2;
import ku0.a_2;
import app.notify.AnalyticsContract;

public final class DropHandlerFactory implements d_2<DropPlacementHandler> {
  private final a_2<CrmNotificationPreferences> config;

  private final a_2<Gson> gson;

  /**
   * keyDao holds the DropPlacementDao, which is passed third to the handler.
   */
  private final a_2<DropPlacementDao> keyDao;

  private final a_2<TemplateResolver> coreSettings;

  private final a_2<AnalyticsContract> analytics;

  public DropHandlerFactory(a_2<CrmNotificationPreferences> config, a_2<Gson> gson,
      a_2<DropPlacementDao> keyDao, a_2<TemplateResolver> coreSettings,
      a_2<AnalyticsContract> analytics) {
    this.config = config;
    this.gson = gson;
    this.keyDao = keyDao;
    this.coreSettings = coreSettings;
    this.analytics = analytics;
  }

  /**
   * All five dependencies are fetched per call. Unlike the drawer handler, this one takes no
   * context, client or dispatcher.
   */
  @Override
  public DropPlacementHandler get() {
    return newInstance(config.get(), gson.get(), keyDao.get(), coreSettings.get(), analytics.get());
  }

  public static DropPlacementHandler newInstance(CrmNotificationPreferences config, Gson gson,
      DropPlacementDao keyDao, TemplateResolver coreSettings, AnalyticsContract analytics) {
    return new DropPlacementHandler(config, gson, keyDao, coreSettings, analytics);
  }
}
