package com.valdano.galvoza.core.datasource.fcm.registration;

import android.content.Context;

import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;

import it0.d_2;

import ku0.a_2;

import app.notify.AnalyticsContract;
import app.notify.NetworkClient;

/**
 * Produces an FcmRegistrationHelper, which needs an FcmRepository as well as a context,
 * preferences, analytics and a network client.
 */
public final class FcmRegistrationConfigFactory implements d_2 {
  private final a_2 contextProvider;

  private final a_2 preferencesProvider;

  private final a_2 analyticsContractProvider;

  private final a_2 networkClientProvider;

  private final a_2 fcmRepositoryProvider;

  public FcmRegistrationConfigFactory(a_2 contextProvider,
      a_2 preferencesProvider, a_2 analyticsContractProvider,
      a_2 networkClientProvider, a_2 fcmRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsContractProvider = analyticsContractProvider;
    this.networkClientProvider = networkClientProvider;
    this.fcmRepositoryProvider = fcmRepositoryProvider;
  }

  /**
   * Wraps the sources without resolving them, so a failure in any source shows up only when get()
   * is called.
   */
  public static FcmRegistrationConfigFactory create(a_2 contextProvider,
      a_2 preferencesProvider, a_2 analyticsContractProvider,
      a_2 networkClientProvider, a_2 fcmRepositoryProvider) {
    return new FcmRegistrationConfigFactory(contextProvider, preferencesProvider, analyticsContractProvider, networkClientProvider, fcmRepositoryProvider);
  }

  public static FcmRegistrationHelper createFcmRegistrationHelper(Context context,
      CrmNotificationPreferences preferences, AnalyticsContract analyticsContract,
      NetworkClient networkClient, FcmRepository fcmRepository) {
    return new FcmRegistrationHelper(context, preferences, analyticsContract, networkClient, fcmRepository);
  }

  /**
   * The last source must yield an FcmRepository, the type that FcmRegistrationFactory.get()
   * returns. Each call builds a new helper and resolves every source again.
   */
  @Override
  public FcmRegistrationHelper get() {
    return createFcmRegistrationHelper((Context) contextProvider.get(),
        (CrmNotificationPreferences) preferencesProvider.get(),
        (AnalyticsContract) analyticsContractProvider.get(),
        (NetworkClient) networkClientProvider.get(),
        (FcmRepository) fcmRepositoryProvider.get());
  }
}
