/*
 * Static helper creating an IpoVerifyVpaViewModel from seven dependencies with no further logic.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import com.google.gson.Gson;

import ipo.analytics.IpoAnalyticsTracker;
import ipo.config.IpoConfigStore;
import infodetails.CrashlyticsHolder;
import dagger.internal.Factory;
import ipo.local.IpoRepository;

public abstract class IpoVerifyVpaViewModelFactory implements Factory {
    /**
     * The Gson and CrashlyticsHolder instances are passed straight through, as is every other
     * argument. None is checked, so nulls reach the constructor.
     */
    public static IpoVerifyVpaViewModel create(IpoRepository ipoRepository, Context context, IpoAnalyticsTracker analytics, IpoConfigStore ipoConfig, Gson gson, CrashlyticsHolder crashlyticsHolder, SavedStateHandle savedStateHandle) {
        return new IpoVerifyVpaViewModel(ipoRepository, context, analytics, ipoConfig, gson, crashlyticsHolder, savedStateHandle);
    }
}
