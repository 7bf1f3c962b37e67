/*
 * Holds the state for a news screen: filter data read from the provider once, a selected index
 * that starts at 0, a Compose page number, a nullable selected news id and an instrument id. The
 * instrument id comes from saved state, and selectIndex is the only shown way to change the
 * selected index.
 */
package com.valdano.scrip_detail.news.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.provider2.SourceProvider
import newsfilter.NewsFiltersData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NewsViewModel(
    evbeRiaNewsDataProvider: SourceProvider<NewsFiltersData>,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * The provider's get is called once, when the view model is built, and the flow starts with
     * that snapshot.
     */
    private val mutableNewsData = MutableStateFlow(evbeRiaNewsDataProvider.get())
    val newsData: StateFlow<NewsFiltersData> = mutableNewsData

    private val mutableSelectedIndex = MutableStateFlow(0)
    val selectedIndex = mutableSelectedIndex.asStateFlow()

    val pageNumber = mutableStateOf(0)
    private val mutableSelectedNewsId = MutableStateFlow<String?>(null)
    private val selectedNewsId: StateFlow<String?> = mutableSelectedNewsId


    /**
     * Read on first access only; a missing "instrumentId" key yields an empty string rather than
     * null.
     */
    val instrumentId: String by lazy {
        savedStateHandle.get<String>("instrumentId").orEmpty()
    }

    /**
     * Any Int is accepted as is; no range check against the news data is made here.
     */
    fun selectIndex(index: Int) {
        viewModelScope.launch {
            mutableSelectedIndex.value = index
        }
    }

}
