package com.valdano.galvoza.core.datasource.fcm;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets dependencies on a PhonePeFirebaseMessagingService instance through static setters, one
 * setter per field.
 */
public final class FcmServiceMembersInjector implements MembersInjector {
  private final Provider firstHandlerProvider;

  private final Provider secondHandlerProvider;

  private final Provider thirdHandlerProvider;

  private final Provider fourthHandlerProvider;

  private final Provider fifthHandlerProvider;

  private final Provider sixthHandlerProvider;

  private final Provider seventhHandlerProvider;

  private final Provider eighthHandlerProvider;

  public FcmServiceMembersInjector(Provider firstHandlerProvider,
      Provider secondHandlerProvider, Provider thirdHandlerProvider, Provider fourthHandlerProvider,
      Provider fifthHandlerProvider, Provider sixthHandlerProvider,
      Provider seventhHandlerProvider, Provider eighthHandlerProvider) {
    this.firstHandlerProvider = firstHandlerProvider;
    this.secondHandlerProvider = secondHandlerProvider;
    this.thirdHandlerProvider = thirdHandlerProvider;
    this.fourthHandlerProvider = fourthHandlerProvider;
    this.fifthHandlerProvider = fifthHandlerProvider;
    this.sixthHandlerProvider = sixthHandlerProvider;
    this.seventhHandlerProvider = seventhHandlerProvider;
    this.eighthHandlerProvider = eighthHandlerProvider;
  }

  /**
   * Each setter writes a field of the service directly, so that field must be visible from this
   * package. The value is stored without any check, null included, and it replaces any earlier
   * value.
   */
  public static void setFirstHandler(PhonePeFirebaseMessagingService instance,
      dagger.Lazy p1) {
    instance.analyticsContract = p1;
  }

  public static void setSecondHandler(PhonePeFirebaseMessagingService instance,
      dagger.Lazy p1) {
    instance.appInfoProvider = p1;
  }

  public static void setThirdHandler(PhonePeFirebaseMessagingService instance,
      dagger.Lazy p1) {
    instance.fcmDataListener = p1;
  }

  public static void setFourthHandler(PhonePeFirebaseMessagingService instance,
      dagger.Lazy p1) {
    instance.fcmRegistrationHelper = p1;
  }

  public static void setFifthHandler(PhonePeFirebaseMessagingService instance,
      dagger.Lazy p1) {
    instance.fcmTokenRefreshListener = p1;
  }

  public static void setSixthHandler(PhonePeFirebaseMessagingService instance,
      dagger.Lazy p1) {
    instance.gson = p1;
  }

  public static void setSeventhHandler(PhonePeFirebaseMessagingService instance,
      dagger.Lazy p1) {
    instance.userInfoProvider = p1;
  }

  /**
   * Nothing checks that all eight setters have run, so a field that was never set keeps its
   * default value.
   */
  public static void setEighthHandler(PhonePeFirebaseMessagingService instance,
      dagger.Lazy p1) {
    instance.galvozaDataProcessorApi = p1;
  }

  @Override
  public void injectMembers(Object instance) {
    PhonePeFirebaseMessagingService service = (PhonePeFirebaseMessagingService) instance;
    setFirstHandler(service, dagger.internal.DoubleCheck.lazy(firstHandlerProvider));
    setSecondHandler(service, dagger.internal.DoubleCheck.lazy(secondHandlerProvider));
    setThirdHandler(service, dagger.internal.DoubleCheck.lazy(thirdHandlerProvider));
    setFourthHandler(service, dagger.internal.DoubleCheck.lazy(fourthHandlerProvider));
    setFifthHandler(service, dagger.internal.DoubleCheck.lazy(fifthHandlerProvider));
    setSixthHandler(service, dagger.internal.DoubleCheck.lazy(sixthHandlerProvider));
    setSeventhHandler(service, dagger.internal.DoubleCheck.lazy(seventhHandlerProvider));
    setEighthHandler(service, dagger.internal.DoubleCheck.lazy(eighthHandlerProvider));
  }
}
