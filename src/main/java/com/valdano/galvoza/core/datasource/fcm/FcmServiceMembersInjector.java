/*
 * Injects eight dependencies into an existing messaging-service instance, one field per stored
 * provider. injectMembers() casts its argument to that service type. It then wraps each provider
 * with DoubleCheck.lazy and writes the resulting Lazy into the matching field through a static
 * setter. No dependency is built during injection: each one is created on the first get() of its
 * Lazy and kept by that Lazy afterwards. The static setters can also be called on their own, for
 * example to put test doubles into a service.
 */
package com.valdano.galvoza.core.datasource.fcm;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FcmServiceMembersInjector implements MembersInjector {
  private final Provider analyticsContractProvider;

  private final Provider appInfoProviderProvider;

  private final Provider fcmDataListenerProvider;

  private final Provider fcmRegistrationHelperProvider;

  private final Provider fcmTokenRefreshListenerProvider;

  private final Provider gsonProvider;

  private final Provider userInfoProviderProvider;

  private final Provider galvozaDataProcessorApiProvider;

  /**
   * Only stores the providers. None of them is called until a Lazy made from it in injectMembers()
   * is first read.
   */
  public FcmServiceMembersInjector(Provider analyticsContractProvider,
      Provider appInfoProviderProvider, Provider fcmDataListenerProvider, Provider fcmRegistrationHelperProvider,
      Provider fcmTokenRefreshListenerProvider, Provider gsonProvider,
      Provider userInfoProviderProvider, Provider galvozaDataProcessorApiProvider) {
    this.analyticsContractProvider = analyticsContractProvider;
    this.appInfoProviderProvider = appInfoProviderProvider;
    this.fcmDataListenerProvider = fcmDataListenerProvider;
    this.fcmRegistrationHelperProvider = fcmRegistrationHelperProvider;
    this.fcmTokenRefreshListenerProvider = fcmTokenRefreshListenerProvider;
    this.gsonProvider = gsonProvider;
    this.userInfoProviderProvider = userInfoProviderProvider;
    this.galvozaDataProcessorApiProvider = galvozaDataProcessorApiProvider;
  }

  /**
   * Each setter writes the field directly, so the field must be visible from this package. Calling
   * a setter replaces any Lazy already held in that field.
   */
  public static void setAnalyticsContract(PhonePeFirebaseMessagingService instance,
      dagger.Lazy analyticsContract) {
    instance.analyticsContract = analyticsContract;
  }

  public static void setAppInfoProvider(PhonePeFirebaseMessagingService instance,
      dagger.Lazy appInfoProvider) {
    instance.appInfoProvider = appInfoProvider;
  }

  public static void setFcmDataListener(PhonePeFirebaseMessagingService instance,
      dagger.Lazy fcmDataListener) {
    instance.fcmDataListener = fcmDataListener;
  }

  public static void setFcmRegistrationHelper(PhonePeFirebaseMessagingService instance,
      dagger.Lazy fcmRegistrationHelper) {
    instance.fcmRegistrationHelper = fcmRegistrationHelper;
  }

  public static void setFcmTokenRefreshListener(PhonePeFirebaseMessagingService instance,
      dagger.Lazy fcmTokenRefreshListener) {
    instance.fcmTokenRefreshListener = fcmTokenRefreshListener;
  }

  public static void setGson(PhonePeFirebaseMessagingService instance,
      dagger.Lazy gson) {
    instance.gson = gson;
  }

  public static void setUserInfoProvider(PhonePeFirebaseMessagingService instance,
      dagger.Lazy userInfoProvider) {
    instance.userInfoProvider = userInfoProvider;
  }

  public static void setGalvozaDataProcessorApi(PhonePeFirebaseMessagingService instance,
      dagger.Lazy galvozaDataProcessorApi) {
    instance.galvozaDataProcessorApi = galvozaDataProcessorApi;
  }

  @Override
  public void injectMembers(Object instance) {
    // An argument of another type raises ClassCastException here, before any field is set.
    PhonePeFirebaseMessagingService service = (PhonePeFirebaseMessagingService) instance;
    // DoubleCheck.lazy returns a Lazy that calls the provider at most once, on its first get(),
    // and returns that same object afterwards. A fresh Lazy is made on every injectMembers() call,
    // so two services injected in turn each trigger their own first call to the provider.
    setAnalyticsContract(service, dagger.internal.DoubleCheck.lazy(analyticsContractProvider));
    setAppInfoProvider(service, dagger.internal.DoubleCheck.lazy(appInfoProviderProvider));
    setFcmDataListener(service, dagger.internal.DoubleCheck.lazy(fcmDataListenerProvider));
    setFcmRegistrationHelper(service, dagger.internal.DoubleCheck.lazy(fcmRegistrationHelperProvider));
    setFcmTokenRefreshListener(service, dagger.internal.DoubleCheck.lazy(fcmTokenRefreshListenerProvider));
    setGson(service, dagger.internal.DoubleCheck.lazy(gsonProvider));
    setUserInfoProvider(service, dagger.internal.DoubleCheck.lazy(userInfoProviderProvider));
    setGalvozaDataProcessorApi(service, dagger.internal.DoubleCheck.lazy(galvozaDataProcessorApiProvider));
  }
}
