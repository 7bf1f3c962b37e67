package com.valdano.veldevia.ipo.transaction.viewmodel;

import androidx.lifecycle.e0_2;
import ipo.analytics.IpoAnalyticsTracker;
import ipo.bidding.IpoBidDetailsMapper;
import it0.d_2;
import ipo.local.IpoRepository;

public abstract class IpoBidDetailsBottomSheetViewModelFactory implements d_2 {
    /**
     * Creates a fresh instance on every call; savedStateHandle is handed straight to the
     * constructor.
     */
    public static IpoBidDetailsBottomSheetViewModel create(IpoRepository ipoRepository, IpoBidDetailsMapper ipoBidDetailsMapper, IpoAnalyticsTracker analytics, e0_2 savedStateHandle) {
        return new IpoBidDetailsBottomSheetViewModel(ipoRepository, ipoBidDetailsMapper, analytics, savedStateHandle);
    }
}
