/*
 * Builds FCMRepository objects from a context, basic and session info contracts and a network
 * client. create() wraps four providers in a new factory. get() resolves each provider once per
 * call, casts the values and passes them to createFcmRepository(), which forwards them to the
 * repository constructor.
 */
package com.valdano.galvoza.core.datasource.fcm.registration;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.notify.NetworkClient;

import app.notify.CrmInfoProvider.BasicInfoContract;

import app.notify.CrmInfoProvider.SessionInfoContract;

/**
 * Produces FCMRepository instances from four injected sources.
 */
public final class FcmRegistrationFactory implements Factory {
  private final Provider contextProvider;

  private final Provider basicInfoProvider;

  private final Provider networkClientProvider;

  private final Provider sessionInfoProvider;

  /**
   * The second provider must yield a BasicInfoContract and the fourth a SessionInfoContract.
   * Swapping them compiles, but get() then throws ClassCastException on the second cast.
   */
  public FcmRegistrationFactory(Provider contextProvider, Provider basicInfoProvider,
      Provider networkClientProvider, Provider sessionInfoProvider) {
    this.contextProvider = contextProvider;
    this.basicInfoProvider = basicInfoProvider;
    this.networkClientProvider = networkClientProvider;
    this.sessionInfoProvider = sessionInfoProvider;
  }

  public static FcmRegistrationFactory create(Provider contextProvider,
      Provider basicInfoProvider, Provider networkClientProvider,
      Provider sessionInfoProvider) {
    return new FcmRegistrationFactory(contextProvider, basicInfoProvider, networkClientProvider, sessionInfoProvider);
  }

  /**
   * Needs no providers. It passes basicInfo second and sessionInfo fourth, the same positions the
   * repository constructor uses.
   */
  public static FCMRepository createFcmRepository(Context context, BasicInfoContract basicInfo,
      NetworkClient networkClient, SessionInfoContract sessionInfo) {
    return new FCMRepository(context, basicInfo, networkClient, sessionInfo);
  }

  /**
   * Each call resolves all four sources and builds a new FCMRepository. Callers that need one
   * shared repository must keep the instance themselves.
   */
  @Override
  public FCMRepository get() {
    return createFcmRepository((Context) contextProvider.get(),
        (BasicInfoContract) basicInfoProvider.get(),
        (NetworkClient) networkClientProvider.get(),
        (SessionInfoContract) sessionInfoProvider.get());
  }
}
