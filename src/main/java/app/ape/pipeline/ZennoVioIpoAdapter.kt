/*
 * Implements ListProcessor by forwarding each received list unchanged to the handler's save
 * method.
 */
package app.ape.pipeline

import app.ipo.model.Application2

class ZennoVioIpoAdapter(
  private val singleZennoVioIpoDbHandler: SingleZennoVioIpoDbHandler
) : ListProcessor {
  override suspend fun process(list: List<Application2>) {
    singleZennoVioIpoDbHandler.save(list)
  }
}
