package app.ape.pipeline

import app.ipo.model.Application2

/**
 * Takes a batch of IPO applications for the order book. A suspend function, as its Kotlin
 * implementer and callers use it.
 */
interface ListProcessor {
    suspend fun process(list: List<Application2>)
}
