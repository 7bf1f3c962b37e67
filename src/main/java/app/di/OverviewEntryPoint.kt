package app.di

import welnevo.overview.viewmodel.WelneVoOverviewViewModel

/** The activity's entry point that hands the scrip overview tab its view model's factory. */
interface OverviewEntryPoint {
    fun overviewViewModelFactory(): WelneVoOverviewViewModel.AssistedFactory
}
