package processor

import holdings2.HoldingsSyncResponse

/**
 * Handles a holdings sync response after it arrives, before listeners hear of the sync.
 */
interface HoldingsResponseProcessor {
    suspend fun process(response: HoldingsSyncResponse)
}
