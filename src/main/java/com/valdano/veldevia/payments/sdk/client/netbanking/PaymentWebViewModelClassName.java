/*
 * Supplies PaymentWebViewModel's fully qualified class name as a fixed string constant.
 */
package com.valdano.veldevia.payments.sdk.client.netbanking;

public abstract class PaymentWebViewModelClassName {

  public static String getClassName() {
    return "com.valdano.veldevia.payments.sdk.client.netbanking.PaymentWebViewModel";
  }

}
