package com.valdano.scrip_detail.related.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.bolt.subscription.ViewPagerSubscriptionHandler
import app.format.AmountFormatter
import app.instrument.icon.ImageUrlBuilder
import app.layout2.ScripItemInfo
import app.evberia.EvbeRiaChimeraErrorViewModel
import evberia.EvbeRiaRelatedContract
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import pagingsource.ScripDetailsRelatedPagingSource
import com.valdano.scrip_detail.related.repository.EvbeRiaRelatedNetworkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * ViewModel for the related scrips section on the Scrip Details screen.
 *
 * Pages related scrips for the selected instrument and keeps the shown items
 * up to date with live bolt updates.
 *
 * @param evbeRiaRelatedRepository     source of the related scrips
 * @param boltSubscriptionHandler           manages the bolt feed
 * @param savedStateHandle                  provides the instrumentId navigation argument
 * @param evbeRiaChimeraErrorViewModel resolves the error states
 */
class EvbeRiaRelatedViewModel(
  private val evbeRiaRelatedRepository: EvbeRiaRelatedNetworkRepository,
  override val boltSubscriptionHandler: ViewPagerSubscriptionHandler,
  savedStateHandle: SavedStateHandle,
  private val evbeRiaChimeraErrorViewModel: EvbeRiaChimeraErrorViewModel
) : BaseViewModel(), EvbeRiaRelatedContract {

  companion object

  /** Navigation argument — the currently selected instrument ID. */
  private val instrumentId: String = savedStateHandle["instrumentId"] ?: ""

  // ──────────────────────────────────────────────────────────────
  // Init — name the handler, attach this ViewModel, start live updates
  // ──────────────────────────────────────────────────────────────

  init {
    // The handler is named and given this ViewModel before subscribeToUpdates starts reading its
    // ltpUpdates.
    boltSubscriptionHandler.setHandlerName("EvbeRiaRelatedViewModel")
    boltSubscriptionHandler.attachViewModel(this)
    subscribeToUpdates()
  }


  /**
   * Lookup map: boltId → live ScripItemInfo instance.
   *
   * Used when a bolt update arrives to directly mutate the matching item.
   */
  private val itemsByKey: MutableMap<Long, ScripItemInfo> =
    java.util.Collections.synchronizedMap(mutableMapOf<Long, ScripItemInfo>())

  // ──────────────────────────────────────────────────────────────
  // Paging flow
  // ──────────────────────────────────────────────────────────────

  /**
   * PagingData flow of related scrips, mapped to [ScripItemInfo].
   *
   * Each mapped item is stored in [itemsByKey] under its boltId. The flow is
   * cached in [viewModelScope].
   */
  override val pagingItems: Flow<PagingData<ScripItemInfo>> by lazy {
    // Being lazy, the pager is only built on first access. cachedIn keeps loaded pages across
    // collectors, so a new collector reuses them instead of reloading.
    val pager = Pager(
      config = PagingConfig(
        pageSize = 10
      ),
      pagingSourceFactory = {
        ScripDetailsRelatedPagingSource(
          repository = evbeRiaRelatedRepository,
          instrumentId = instrumentId
        )
      }
    )

    pager.flow
      .map { pagingData ->
        pagingData.map { stockQuote ->
          ScripItemInfo(
            scriptId = stockQuote.id,
            scripName = stockQuote.name,
            symbol = stockQuote.symbol,
            boltId = stockQuote.boltId,
            ppRefId = stockQuote.ppRefId,
            scriptUrl = ImageUrlBuilder.buildIconUrl(stockQuote.ppRefId),
            exchangeSymbol = stockQuote.exchange
          ).also { item ->
            item.width = AmountFormatter.paiseToRupees(stockQuote.ltp)
            // The difference is taken in paise before conversion. For example, ltp 250000 and
            // prevClose 240000 pass 10000 paise to the formatter.
            item.height = AmountFormatter.paiseToRupees(stockQuote.ltp - stockQuote.prevClose)
            // The argument order is prevClose first, then ltp. Taken from 0, the drop is the change's
            // percentage with the change's sign, as the ticks give it (a flat price 0, not -0).
            item.scale = 0 - AmountFormatter.percentageDrop(stockQuote.prevClose, stockQuote.ltp)

            // put returns the item previously stored under the same boltId, which happens when a
            // page is loaded again, so the map always points at the newest instance.
            val existing = itemsByKey.put(item.boltId, item)
            if (existing != null) {
              // Copy the values of the newly stored instance onto the replaced one
              existing.width = itemsByKey[item.boltId]?.width ?: 0f
              existing.scale = itemsByKey[item.boltId]?.scale ?: 0f
              existing.height = itemsByKey[item.boltId]?.height ?: 0f
            }
          }
        }
      }
      .cachedIn(viewModelScope)
  }

  // ──────────────────────────────────────────────────────────────
  // Real-time bolt updates
  // ──────────────────────────────────────────────────────────────

  /**
   * Launches a coroutine that collects the bolt handler's LTP updates
   * for the lifetime of this ViewModel.
   *
   * On each update, looks up [itemsByKey] for the item with the update's boltId
   * and writes the new values directly into it.
   */
  private fun subscribeToUpdates() = viewModelScope.launch {
    // collect suspends until viewModelScope is cancelled, so this loop runs for the whole life of
    // the ViewModel.
    boltSubscriptionHandler.getBoltHandler().getBoltStatusFlow().collect { update ->
      val item = itemsByKey[update.boltId]
      // Updates for boltIds whose items have not been paged in yet are dropped, because there is
      // nothing to write into.
      if (item != null) {
        // On items, width holds the LTP, height the change and scale the percentage, matching the
        // mapping in pagingItems.
        item.scale = update.changePercent
        item.height = update.change
        item.width = update.ltp
      }
    }
  }

  /**
   * This getter resolves a fresh value on every access and does not cache it.
   */
  override val emptyDataError: ChimeraErrorCodeVM?
    get() = evbeRiaChimeraErrorViewModel.getErrorCode("EMPTY_DATA")

  override val internalServerError: ChimeraErrorCodeVM?
    get() = evbeRiaChimeraErrorViewModel.getErrorCode("INTERNAL_SERVER_ERROR")

}
