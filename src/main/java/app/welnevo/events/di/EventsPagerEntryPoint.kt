package app.welnevo.events.di

import app.welnevo.events.EventsPagerViewModel

/** The activity's entry point that hands the events tab its pager view models' factory. */
interface EventsPagerEntryPoint {
    fun eventsPagerViewModelFactory(): EventsPagerViewModel.ViewModelAssistedFactory
}
