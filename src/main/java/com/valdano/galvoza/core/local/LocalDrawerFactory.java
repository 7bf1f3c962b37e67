package com.valdano.galvoza.core.local;

import android.content.Context;
import it0.d_2;
import ku0.a_2;
import app.placement2.Cache;
import app.placement2.LocalGalvozaDeleteApi;
import app.placement2.LocalGalvozaUpdateApi;

public final class LocalDrawerFactory implements d_2<LocalVellaNiaImpl> {
  private final a_2<Context> context;

  /**
   * settings supplies the update API and preferences the delete API, whatever their names suggest.
   */
  private final a_2<LocalGalvozaUpdateApi> settings;

  private final a_2<LocalGalvozaDeleteApi> preferences;

  /**
   * Despite its name, this field supplies the Cache, not a logger.
   */
  private final a_2<Cache> logger;

  public LocalDrawerFactory(a_2<Context> context, a_2<LocalGalvozaUpdateApi> settings,
      a_2<LocalGalvozaDeleteApi> preferences, a_2<Cache> logger) {
    this.context = context;
    this.settings = settings;
    this.preferences = preferences;
    this.logger = logger;
  }

  /**
   * Each call builds a new API object; context comes first in the constructor.
   */
  @Override
  public LocalVellaNiaImpl get() {
    return newInstance(context.get(), settings.get(), preferences.get(), logger.get());
  }

  public static LocalVellaNiaImpl newInstance(Context context, LocalGalvozaUpdateApi settings,
      LocalGalvozaDeleteApi preferences, Cache logger) {
    return new LocalVellaNiaImpl(context, settings, preferences, logger);
  }
}
