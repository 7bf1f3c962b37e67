/*
 * Static helper creating an IpoSelectPriceViewModel from six dependencies with no further logic.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import ipo.analytics.IpoAnalyticsTracker;
import app.ipo.bidding.BidManager2;
import app.ipo.bidding.CategoryManager;
import dagger.internal.Factory;
import ipo.local.IpoRepository;

public abstract class IpoSelectPriceViewModelFactory implements Factory {
    /**
     * categoryManager precedes bidManager here, matching this constructor's order. Nothing is
     * checked, so a null argument reaches the constructor.
     */
    public static IpoSelectPriceViewModel create(IpoRepository ipoRepository, CategoryManager categoryManager, BidManager2 bidManager, Context context, IpoAnalyticsTracker analytics, SavedStateHandle savedStateHandle) {
        return new IpoSelectPriceViewModel(ipoRepository, categoryManager, bidManager, context, analytics, savedStateHandle);
    }
}
