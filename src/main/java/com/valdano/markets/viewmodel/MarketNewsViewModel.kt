/*
 * Builds a paged flow of market news from MarketNewsPagingSource and caches it in viewModelScope,
 * so every caller of getNews shares the same loaded pages.
 */
package com.valdano.markets.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.valdano.markets.data.MarketNewsRepository
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import market.news.MarketNewsPagingSource

class MarketNewsViewModel(
    private val marketNewsRepository: MarketNewsRepository
) : BaseViewModel() {

    companion object {
        const val pageSize = 8
    }

    /**
     * Creates a fresh paging source on each call. Invalidating this factory invalidates the
     * sources it produced.
     */
    private val pager = InvalidatingPagingSourceFactory {
        MarketNewsPagingSource(marketNewsRepository)
    }


    /**
     * lazy builds the Pager on first access and returns that same cached flow afterwards.
     */
    private val newsFlow by lazy {
        Pager(
            PagingConfig(pageSize = 10),
            pagingSourceFactory = { pager() }
        ).flow.cachedIn(viewModelScope)
    }

    fun getNews() = newsFlow
}
