/*
 * Builds a SectorialIndicesViewModel from a SavedStateHandle, an instrument repository, a
 * lifecycle subscription handler and analytics. The SavedStateHandle, named lifecycleOwner, goes
 * first and is passed as is; create does no checks of its own.
 */
package com.valdano.markets;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import markets.MarketsAnalytics;

import app.bolt.subscription.LifecycleSubscriptionHandler;

public abstract class SectorialIndicesViewModelFactory implements Factory {

    public static SectorialIndicesViewModel create(SavedStateHandle lifecycleOwner, InstrumentRepositoryImpl repositoryImpl,
            LifecycleSubscriptionHandler lifecycleSubscriptionHandler, MarketsAnalytics marketsAnalytics){

        return new SectorialIndicesViewModel(lifecycleOwner, repositoryImpl, lifecycleSubscriptionHandler, marketsAnalytics);

    }


}
