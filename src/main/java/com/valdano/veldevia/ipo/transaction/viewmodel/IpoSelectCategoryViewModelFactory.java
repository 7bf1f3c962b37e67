package com.valdano.veldevia.ipo.transaction.viewmodel;

import androidx.lifecycle.e0_2;
import app.ipo.bidding.BidManager2;
import app.ipo.bidding.CategoryManager;
import ipo.bidding.CategorySectionFactory;
import it0.d_2;
import ipo.local.IpoRepository;

public abstract class IpoSelectCategoryViewModelFactory implements d_2 {
    /**
     * Returns a new view model per call; argument order matches the constructor exactly, with no
     * defaults or checks.
     */
    public static IpoSelectCategoryViewModel create(IpoRepository ipoRepository, CategorySectionFactory categorySectionFactory, BidManager2 bidManager, CategoryManager categoryManager, e0_2 savedStateHandle) {
        return new IpoSelectCategoryViewModel(ipoRepository, categorySectionFactory, bidManager, categoryManager, savedStateHandle);
    }
}
