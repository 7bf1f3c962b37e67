package com.valdano.galvoza.core.datasource.fcm.registration;

import android.content.Context;

import it0.d_2;

import ku0.a_2;

import app.notify.NetworkClient;

import app.notify.CrmInfoProvider.BasicInfoContract;

import app.notify.CrmInfoProvider.SessionInfoContract;

/**
 * Produces FcmRepository instances from four injected sources.
 */
public final class FcmRegistrationFactory implements d_2 {
  private final a_2 contextProvider;

  private final a_2 basicInfoProvider;

  private final a_2 networkClientProvider;

  private final a_2 sessionInfoProvider;

  public FcmRegistrationFactory(a_2 contextProvider, a_2 basicInfoProvider,
      a_2 networkClientProvider, a_2 sessionInfoProvider) {
    this.contextProvider = contextProvider;
    this.basicInfoProvider = basicInfoProvider;
    this.networkClientProvider = networkClientProvider;
    this.sessionInfoProvider = sessionInfoProvider;
  }

  /**
   * Only wraps the sources and resolves none of them until get() is called.
   */
  public static FcmRegistrationFactory create(a_2 contextProvider,
      a_2 basicInfoProvider, a_2 networkClientProvider,
      a_2 sessionInfoProvider) {
    return new FcmRegistrationFactory(contextProvider, basicInfoProvider, networkClientProvider, sessionInfoProvider);
  }

  public static FcmRepository createFcmRepository(Context context, BasicInfoContract basicInfo,
      NetworkClient networkClient, SessionInfoContract sessionInfo) {
    return new FcmRepository(context, basicInfo, networkClient, sessionInfo);
  }

  /**
   * Each call resolves all four sources and builds a new FcmRepository. Callers that need one
   * shared repository must keep the instance themselves.
   */
  @Override
  public FcmRepository get() {
    return createFcmRepository((Context) contextProvider.get(),
        (BasicInfoContract) basicInfoProvider.get(),
        (NetworkClient) networkClientProvider.get(),
        (SessionInfoContract) sessionInfoProvider.get());
  }
}
