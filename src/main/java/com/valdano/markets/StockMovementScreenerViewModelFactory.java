/*
 * Builds a StockMovementScreenerViewModel from a Gson instance, a SavedStateHandle and a screeners
 * repository, handed to the constructor in that order.
 */
package com.valdano.markets;

import com.google.gson.Gson;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

public abstract class StockMovementScreenerViewModelFactory implements Factory {

    public static StockMovementScreenerViewModel create(Gson gson, SavedStateHandle lifeCycleOwner, ScreenersRepositoryImpl repository){

        return new StockMovementScreenerViewModel(gson, lifeCycleOwner, repository);

    }


}
