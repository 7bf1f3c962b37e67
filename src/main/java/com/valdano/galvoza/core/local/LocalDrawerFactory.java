/*
 * Builds LocalVellaNiaImpl objects from four providers: an Android Context, a
 * LocalGalvozaUpdateApi, a LocalGalvozaDeleteApi and a Cache. Each provider is called only when
 * get runs.
 */
package com.valdano.galvoza.core.local;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.placement2.Cache;
import app.placement2.LocalGalvozaDeleteApi;
import app.placement2.LocalGalvozaUpdateApi;

public final class LocalDrawerFactory implements Factory<LocalVellaNiaImpl> {
  private final Provider<Context> context;

  private final Provider<LocalGalvozaUpdateApi> settings;

  private final Provider<LocalGalvozaDeleteApi> preferences;

  /**
   * Supplies the Cache that newInstance receives as its last argument.
   */
  private final Provider<Cache> logger;

  public LocalDrawerFactory(Provider<Context> context, Provider<LocalGalvozaUpdateApi> settings,
      Provider<LocalGalvozaDeleteApi> preferences, Provider<Cache> logger) {
    this.context = context;
    this.settings = settings;
    this.preferences = preferences;
    this.logger = logger;
  }

  @Override
  public LocalVellaNiaImpl get() {
    // The argument order here must match newInstance and the LocalVellaNiaImpl constructor:
    // Context, update API, delete API, then Cache. Each call yields a fresh instance.
    return newInstance(context.get(), settings.get(), preferences.get(), logger.get());
  }

  public static LocalVellaNiaImpl newInstance(Context context, LocalGalvozaUpdateApi settings,
      LocalGalvozaDeleteApi preferences, Cache logger) {
    return new LocalVellaNiaImpl(context, settings, preferences, logger);
  }
}
