package com.valdano.galvoza.core.datasource.fcm;

import ku0.a_2;

import ms0.b_2;

/**
 * Sets dependencies on a PhonePeFirebaseMessagingService instance through static setters, one
 * setter per field.
 */
public final class FcmServiceMembersInjector implements b_2 {
  private final a_2 firstHandlerProvider;

  private final a_2 secondHandlerProvider;

  private final a_2 thirdHandlerProvider;

  private final a_2 fourthHandlerProvider;

  private final a_2 fifthHandlerProvider;

  private final a_2 sixthHandlerProvider;

  private final a_2 seventhHandlerProvider;

  private final a_2 eighthHandlerProvider;

  public FcmServiceMembersInjector(a_2 firstHandlerProvider,
      a_2 secondHandlerProvider, a_2 thirdHandlerProvider, a_2 fourthHandlerProvider,
      a_2 fifthHandlerProvider, a_2 sixthHandlerProvider,
      a_2 seventhHandlerProvider, a_2 eighthHandlerProvider) {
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
      ms0.a_2 p1) {
    instance.analyticsContract = p1;
  }

  public static void setSecondHandler(PhonePeFirebaseMessagingService instance,
      ms0.a_2 p1) {
    instance.appInfoProvider = p1;
  }

  public static void setThirdHandler(PhonePeFirebaseMessagingService instance,
      ms0.a_2 p1) {
    instance.fcmDataListener = p1;
  }

  public static void setFourthHandler(PhonePeFirebaseMessagingService instance,
      ms0.a_2 p1) {
    instance.fcmRegistrationHelper = p1;
  }

  public static void setFifthHandler(PhonePeFirebaseMessagingService instance,
      ms0.a_2 p1) {
    instance.fcmTokenRefreshListener = p1;
  }

  public static void setSixthHandler(PhonePeFirebaseMessagingService instance,
      ms0.a_2 p1) {
    instance.gson = p1;
  }

  public static void setSeventhHandler(PhonePeFirebaseMessagingService instance,
      ms0.a_2 p1) {
    instance.userInfoProvider = p1;
  }

  /**
   * Nothing checks that all eight setters have run, so a field that was never set keeps its
   * default value.
   */
  public static void setEighthHandler(PhonePeFirebaseMessagingService instance,
      ms0.a_2 p1) {
    instance.galvozaDataProcessorApi = p1;
  }
}
