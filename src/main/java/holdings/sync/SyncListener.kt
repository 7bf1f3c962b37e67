package holdings.sync

/** Told the outcome of a holdings sync. */
interface SyncListener {
    suspend fun onHoldingsSynced()

    suspend fun onHoldingsFailed()
}
