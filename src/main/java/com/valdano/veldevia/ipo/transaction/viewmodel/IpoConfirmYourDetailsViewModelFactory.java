/*
 * Static helper creating an IpoConfirmYourDetailsViewModel from eight dependencies with no further
 * logic.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import ipo.analytics.IpoAnalyticsTracker;
import app.ipo.details.BidSummaryMapper;
import app.ipo.details2.ObriMexProvider;
import app.ipo.error.IpoErrorMessages;
import dagger.internal.Factory;
import ipo.local.IpoRepository;
import app.ape.pipeline.ListProcessor;

public abstract class IpoConfirmYourDetailsViewModelFactory implements Factory {
    /**
     * Unlike the sibling factories, savedStateHandle comes first here, matching this constructor's
     * order. Each argument, null included, is handed over unchanged.
     */
    public static IpoConfirmYourDetailsViewModel create(SavedStateHandle savedStateHandle, IpoRepository ipoRepository, BidSummaryMapper bidSummaryMapper, ObriMexProvider obriMexProvider, ListProcessor listProcessor, IpoErrorMessages ipoErrorMessages, IpoAnalyticsTracker analytics, Context context) {
        return new IpoConfirmYourDetailsViewModel(savedStateHandle, ipoRepository, bidSummaryMapper, obriMexProvider, listProcessor, ipoErrorMessages, analytics, context);
    }
}
