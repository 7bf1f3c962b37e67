/*
 * Builds a new PaymentWebViewModel from a Gson instance, funds analytics and a saved state handle,
 * passed to its constructor in that order.
 */
package com.valdano.veldevia.payments.sdk.client.netbanking;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;

import funds.analytics2.FundsAnalytics;

import dagger.internal.Factory;

public abstract class PaymentWebViewModelFactory implements Factory {

  public static PaymentWebViewModel createViewModel(Gson gson, FundsAnalytics paymentSDKAnalytics,
                                                    SavedStateHandle eTSMSavedState) {
    return new PaymentWebViewModel(gson, paymentSDKAnalytics, eTSMSavedState);
  }

}
