/*
 * Static helper creating an IpoSelectCategoryViewModel from five dependencies with no further
 * logic.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import app.ipo.bidding.BidManager2;
import app.ipo.bidding.CategoryManager;
import ipo.bidding.CategorySectionFactory;
import dagger.internal.Factory;
import ipo.local.IpoRepository;

public abstract class IpoSelectCategoryViewModelFactory implements Factory {
    /**
     * Arguments pass by position with savedStateHandle last; nothing is checked, so nulls reach
     * the constructor.
     */
    public static IpoSelectCategoryViewModel create(IpoRepository ipoRepository, CategorySectionFactory categorySectionFactory, BidManager2 bidManager, CategoryManager categoryManager, SavedStateHandle savedStateHandle) {
        return new IpoSelectCategoryViewModel(ipoRepository, categorySectionFactory, bidManager, categoryManager, savedStateHandle);
    }
}
