package com.valdano.markets;

import androidx.lifecycle.e0_2;

import it0.d_2;

import markets.MarketsAnalytics;

import app.bolt.subscription.LifecycleSubscriptionHandler;

public abstract class SectorialIndicesViewModelFactory implements d_2 {

    /**
     * Passes lifecycleOwner and the other three arguments straight through. Every call builds a
     * new SectorialIndicesViewModel.
     */
    public static SectorialIndicesViewModel create(e0_2 lifecycleOwner, InstrumentRepositoryImpl repositoryImpl,
            LifecycleSubscriptionHandler lifecycleSubscriptionHandler, MarketsAnalytics marketsAnalytics){

        return new SectorialIndicesViewModel(lifecycleOwner, repositoryImpl, lifecycleSubscriptionHandler, marketsAnalytics);

    }


}
