/*
 * Creates an IpoBidViewModel in one static call from eleven dependencies, handing each argument
 * straight to the constructor. The class is abstract, so create is reached statically rather than
 * through an instance.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import ipo.analytics.IpoAnalyticsTracker;
import app.ipo.bidding.BidManager2;
import app.bidding.calc.LongListReducer;
import app.ipo.details.BidSummaryMapper;
import app.ipo.details2.ObriMexProvider;
import app.ipo.error.IpoErrorMessages;
import ipo.bidding.BidDataTransformer;
import dagger.internal.Factory;
import ipo.local.IpoRepository;
import app.ape.pipeline.ListProcessor;

public abstract class IpoBidViewModelFactory implements Factory {
    /**
     * Each parameter maps to the constructor by position; bidItemsBuilder is typed
     * BidDataTransformer. No argument is checked or copied here, so nulls reach the constructor
     * unchanged. A change to the constructor's parameter list must be mirrored in this signature.
     */
    public static IpoBidViewModel create(BidManager2 bidManager, LongListReducer longListReducer, BidDataTransformer bidItemsBuilder, IpoRepository ipoRepository, BidSummaryMapper bidSummaryMapper, ListProcessor listProcessor, ObriMexProvider obriMexProvider, IpoErrorMessages ipoErrorMessages, Context context, IpoAnalyticsTracker analytics, SavedStateHandle savedStateHandle) {
        return new IpoBidViewModel(bidManager, longListReducer, bidItemsBuilder, ipoRepository, bidSummaryMapper, listProcessor, obriMexProvider, ipoErrorMessages, context, analytics, savedStateHandle);
    }
}
