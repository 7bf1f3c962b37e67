package app.sync.manager

/**
 * A configured sync manager, as SyncManagerRegistry holds them.
 */
interface BatchConfig {
    suspend fun syncAnalyticConfig(): Any?
}
