package app.sync.manager

object SyncManagerRegistry {
    // This will hold our configured managers.
    private val syncManagers = mutableListOf<BatchConfig>()

    // Function to register a manager.
    fun register(syncManger: BatchConfig) {
        // Duplicates are not checked, so registering the same config twice stores it twice.
        syncManagers.add(syncManger)
    }

}
