/*
 * Builds FcmRegistrationHelper objects through two steps. The static create() returns a new
 * factory over five providers, not a helper. Helpers come from get(), which resolves the providers
 * and passes them to createFcmRegistrationHelper(), and that method forwards its arguments
 * unchanged to the helper's constructor. Because an FcmRegistrationFactory is itself a Dagger
 * provider, wiring code can pass one as the last provider here.
 */
package com.valdano.galvoza.core.datasource.fcm.registration;

import android.content.Context;

import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.notify.AnalyticsContract;
import app.notify.NetworkClient;

/**
 * Produces an FcmRegistrationHelper, which needs an FCMRepository as well as a context,
 * preferences, analytics and a network client.
 */
public final class FcmRegistrationConfigFactory implements Factory {
  private final Provider contextProvider;

  private final Provider preferencesProvider;

  private final Provider analyticsContractProvider;

  private final Provider networkClientProvider;

  private final Provider fcmRepositoryProvider;

  /**
   * Providers are held as given and are resolved only when get() runs.
   */
  public FcmRegistrationConfigFactory(Provider contextProvider,
      Provider preferencesProvider, Provider analyticsContractProvider,
      Provider networkClientProvider, Provider fcmRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsContractProvider = analyticsContractProvider;
    this.networkClientProvider = networkClientProvider;
    this.fcmRepositoryProvider = fcmRepositoryProvider;
  }

  /**
   * Same effect as calling the constructor. The name create refers to the factory itself, not to
   * the helper it produces.
   */
  public static FcmRegistrationConfigFactory create(Provider contextProvider,
      Provider preferencesProvider, Provider analyticsContractProvider,
      Provider networkClientProvider, Provider fcmRepositoryProvider) {
    return new FcmRegistrationConfigFactory(contextProvider, preferencesProvider, analyticsContractProvider, networkClientProvider, fcmRepositoryProvider);
  }

  /**
   * Takes already resolved values, so a helper can be built without any provider. Argument order
   * matches the helper's constructor.
   */
  public static FcmRegistrationHelper createFcmRegistrationHelper(Context context,
      CrmNotificationPreferences preferences, AnalyticsContract analyticsContract,
      NetworkClient networkClient, FCMRepository fcmRepository) {
    return new FcmRegistrationHelper(context, preferences, analyticsContract, networkClient, fcmRepository);
  }

  /**
   * The last source must yield an FCMRepository, the type that FcmRegistrationFactory.get()
   * returns. Each call builds a new helper and resolves every source again.
   */
  @Override
  public FcmRegistrationHelper get() {
    return createFcmRegistrationHelper((Context) contextProvider.get(),
        (CrmNotificationPreferences) preferencesProvider.get(),
        (AnalyticsContract) analyticsContractProvider.get(),
        (NetworkClient) networkClientProvider.get(),
        (FCMRepository) fcmRepositoryProvider.get());
  }
}
