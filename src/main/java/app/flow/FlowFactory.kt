package app.flow

import kotlinx.coroutines.flow.Flow

/**
 * The inbox placement data: each call takes the clock to read the time from.
 */
interface FlowFactory {
    /** The unseen inbox messages. */
    fun observe(block: () -> Long): Flow<List<InboxMessage>>

    /** Every inbox message, unseen first. */
    fun observeWithServerTime(block: () -> Long): Flow<List<InboxMessage>>

    /** Marks the inbox messages shown before millis as seen. */
    suspend fun fetch(millis: Long)
}
