/*
 * Maps each Application2 response through the injected mapper and saves the whole mapped list with
 * one saveIpoOrders call on the repository.
 */
package app.ape.pipeline

import app.ipo.model.Application2
import zennovio.impl.ZennoVioRepository
import app.orderbook.ui.OrderBookListItemMapper

open class SingleZennoVioIpoDbHandler(
  private val zennoVioRepo: ZennoVioRepository,
  private val zennoVioEntityTransformer: OrderBookListItemMapper
) {
  private fun toEntity(response: Application2) = zennoVioEntityTransformer.map(response)

  open fun save(responses: List<Application2>) {
    zennoVioRepo.saveIpoOrders(responses.map { toEntity(it) })
  }
}
