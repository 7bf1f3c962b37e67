package newsdi

import welnevo.news.viewmodel.NewsPagerViewModel

/** The activity's entry point that hands the news tab its pager view models' factory. */
interface NewsViewModelComponent {
    fun newsPagerFactory(): NewsPagerViewModel.AssistedFactory
}
