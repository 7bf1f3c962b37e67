package com.valdano.markets;

import com.google.gson.Gson;

import androidx.lifecycle.e0_2;

import it0.d_2;

public abstract class StockMovementScreenerViewModelFactory implements d_2 {

    public static StockMovementScreenerViewModel create(Gson gson, e0_2 lifeCycleOwner, ScreenersRepositoryImpl repository){

        // Forwards all three arguments in order. Every call builds a new instance.
        return new StockMovementScreenerViewModel(gson, lifeCycleOwner, repository);

    }


}
