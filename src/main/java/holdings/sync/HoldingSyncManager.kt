package holdings.sync

/** Fetches the holdings and stores them; [holdingsSubscriber], when given, hears how it went. */
interface HoldingSyncManager {
    fun sync(holdingsSubscriber: SyncListener? = null)
}
