package app.bullhorn.sync

/**
 * Told the outcome of a positions sync: fetchData once fetched positions are in, syncData when
 * the fetch failed or brought nothing.
 */
interface SyncRepository {
    suspend fun fetchData()

    suspend fun syncData()
}
