/*
 * Static helper creating an IpoSwitchCategoryBottomSheetViewModel from seven dependencies with no
 * further logic.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import ipo.analytics.IpoAnalyticsTracker;
import app.ipo.bidding.BidManager2;
import app.ipo.bidding.CategoryManager;
import ipo.bidding.CategoryDetailsFactory;
import dagger.internal.Factory;
import ipo.local.IpoRepository;

public abstract class IpoSwitchCategoryBottomSheetViewModelFactory implements Factory {
    /**
     * Here context comes after savedStateHandle, at the end of the list, matching this
     * constructor's order. Every argument, null included, is passed on unchanged.
     */
    public static IpoSwitchCategoryBottomSheetViewModel create(IpoRepository ipoRepository, CategoryDetailsFactory categoryDetailsFactory, CategoryManager categoryManager, BidManager2 bidManager, IpoAnalyticsTracker analytics, SavedStateHandle savedStateHandle, Context context) {
        return new IpoSwitchCategoryBottomSheetViewModel(ipoRepository, categoryDetailsFactory, categoryManager, bidManager, analytics, savedStateHandle, context);
    }
}
