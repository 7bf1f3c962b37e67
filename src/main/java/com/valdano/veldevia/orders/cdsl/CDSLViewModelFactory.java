/*
 * Builds a CDSLViewModel from a network repository, a saved state handle, a Gson instance and an
 * analytics manager, handing them straight to its constructor.
 */
package com.valdano.veldevia.orders.cdsl;

import androidx.lifecycle.SavedStateHandle;

import app.veldevia.analytics.CdslAnalyticsManager;
import app.request.NetworkRepository;

import com.google.gson.Gson;

import dagger.internal.Factory;

public abstract class CDSLViewModelFactory implements Factory {

  /**
   * Each call makes a fresh instance, and nothing is cached between calls.
   */
  public static CDSLViewModel createViewModel(NetworkRepository networkRepository, SavedStateHandle savedStateHandle,
                                              Gson gson, CdslAnalyticsManager cdslAnalyticsLogger) {
    return new CDSLViewModel(networkRepository, savedStateHandle, gson, cdslAnalyticsLogger);
  }

}
