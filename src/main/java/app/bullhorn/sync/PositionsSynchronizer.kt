package app.bullhorn.sync

/**
 * Fetches the positions and stores them; [syncRepository], when given, hears how the fetch went.
 */
interface PositionsSynchronizer {
    fun sync(syncRepository: SyncRepository? = null)
}
