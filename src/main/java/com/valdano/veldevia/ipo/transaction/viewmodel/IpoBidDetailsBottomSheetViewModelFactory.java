/*
 * Static creation helper that builds an IpoBidDetailsBottomSheetViewModel from four dependencies
 * and adds no logic of its own.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import ipo.analytics.IpoAnalyticsTracker;
import ipo.bidding.IpoBidDetailsMapper;
import dagger.internal.Factory;
import ipo.local.IpoRepository;

public abstract class IpoBidDetailsBottomSheetViewModelFactory implements Factory {
    /**
     * Arguments pass through in constructor order, and none is checked, so a null dependency
     * reaches the constructor unchanged.
     */
    public static IpoBidDetailsBottomSheetViewModel create(IpoRepository ipoRepository, IpoBidDetailsMapper ipoBidDetailsMapper, IpoAnalyticsTracker analytics, SavedStateHandle savedStateHandle) {
        return new IpoBidDetailsBottomSheetViewModel(ipoRepository, ipoBidDetailsMapper, analytics, savedStateHandle);
    }
}
