/*
 * Routes analytics events to a caller-supplied ingest callback once a funnel configuration for the
 * event is in the memory cache, first narrowing that configuration to the funnels whose filters
 * match the event's variables. When no configuration is cached, processEvent writes the event to a
 * persistent database queue. It then lets one caller at a time load the configuration, either from
 * the AnalyticEvent table or by asking the sync manager to fetch it, and then drain the queue.
 * drainPersistentQueue replays queued rows in id order through the same cache lookup and deletes
 * each one after it is handled. Two companion counters let only one caller at a time process
 * events, and only one drain the queue, across all instances.
 */
package app.analytics2

import analytics.AnalyticsInfo
import android.database.sqlite.SQLiteDatabase
import app.cache5.CacheManager
import app.analytics.config.AnalyticConfigType
import com.valdano.knkernel.JsonConverter
import com.valdano.xplatformanalytics.models.DataMapper
import com.valdano.xplatformanalytics.models.FilterMatcher
import com.valdano.xplatformanalytics.models.FunnelInfos
import config.ConfigSource
import app.util.counter.AtomicCounter
import database.DatabaseAccess
import app.error2.AppException
import app.log.Logger
import database.models.DBFunnelEventResponses
import database.models.EventQueueModel
import app.error.ErrorCallback
import app.analytics.sync.AnalyticSyncManager
import app.analytics.names.AnalyticEventName
import app.analytics.names.PersistentQueueName

class AnalyticSyncEngine(
    private val knGenericDatabaseBridge: DatabaseAccess,
    private val dataMapper: DataMapper,
    private val cacheManager: CacheManager,
    private val filterMatcher: FilterMatcher,
    private val serializationBridge: JsonConverter,
    private val knLogExceptionBridge: ErrorCallback,
    private val knAnalyticSyncManager: AnalyticSyncManager,
    configSource: ConfigSource?
) {
    companion object {
        private const val TAG = "KNAnalytic"

        /* Atomic counters to ensure queue processing and engine processing is not concurrently happening
         */
        private val atomicEventInt = AtomicCounter()
        /**
         * The counters live in the companion, so all instances share them. atomicQueueInt is 0
         * when idle and 1 while draining; every drain moves it back to 0 when it ends.
         */
        private val atomicQueueInt = AtomicCounter()
    }

    /* method to check cache */
    private fun getCachedConfig(cacheKey: Int): DBFunnelEventResponses? {
        //fetches value from memory cache
        var eventQueueModelFromCache: DBFunnelEventResponses? = null
        // Entries live under the analytic config type code and an Int key built by cacheKey; on a
        // miss the result stays null and the parser is not called.
        val cacheValue =
            cacheManager.getCacheValue(AnalyticConfigType.TYPE_ANALYTIC_CONFIG.code, cacheKey)

        if (cacheValue != null) {
            eventQueueModelFromCache = dataMapper.parseFunnelEventResponse(
                cacheValue
            )
        }

        return eventQueueModelFromCache
    }

    /**
     * Looks up the cached configuration for eventName plus identifier and narrows its funnels to
     * those matching info. The ingest callback runs only when at least one funnel is left;
     * otherwise the event is only logged and dropped.
     */
    private fun ingestIfCached(
        tableName: String,
        eventName: String,
        identifier: String,
        info: AnalyticsInfo,
        forcePushEvent: Boolean,
        ingest:   ((String, String, String, AnalyticsInfo, DBFunnelEventResponses?, Boolean) -> Unit)
    ){
        val eventQueueModel = filterByConfig(
            getCachedConfig(cacheKey(eventName, identifier)),
            info)

        if (eventQueueModel != null){
            ingest(tableName,eventName,identifier,info,eventQueueModel,forcePushEvent)
            Logger.logWithTag(TAG,
                    " we found $eventName in cache and ingesting it to foxtrot ")
        }else {
            Logger.logWithTag(TAG, " $eventName didn't match in cache hence not ingesting to foxtrot ")
        }
    }


    /**
     * Ingests the current event first and then drains the persistent queue, so events stored
     * before the configuration reached the cache are replayed in the same call.
     */
    private fun ingestAndDrain(
        tableName: String,
        eventName: String,
        identifier: String,
        info: AnalyticsInfo,
        forcePushEvent: Boolean,
        ingest: ((String, String, String, AnalyticsInfo, DBFunnelEventResponses?, Boolean) -> Unit))
    {
        ingestIfCached(tableName, eventName, identifier, info, forcePushEvent, ingest)
        drainPersistentQueue(ingest)
    }

    /**
     * Fills the cache from the AnalyticEvent table and, on success, drains the queue, which by
     * then holds the event that started processEvent. On failure the error is reported and queued
     * events wait for a later drain.
     */
    private suspend fun ensureCacheFromDb(
        ingest: ((String, String, String, AnalyticsInfo, DBFunnelEventResponses?, Boolean) -> Unit)
    ) {
        val populateFromDB = populateCacheFromDb()
        //we have successfully populated cache check in DB and execute
        if (populateFromDB) {
            Logger.logWithTag(TAG, "found the in DB")
            drainPersistentQueue(ingest)
        } else {
            knLogExceptionBridge.onError(AppException("Unable to populate cache from DB"))
            //Unable to populate data from DB which is really bad ignoring the event for now
            Logger.logWithTag(
                TAG,
                "No No No!!! this shouldn't have happened we are unable to populated cache from DB"
            )
        }
    }


    /**
     * The event name and identifier are joined into one string before hashing, so eventName "open"
     * with identifier "Home" uses the hash code of "openHome". cacheEvents and getCachedConfig
     * both build keys here, so stored and looked-up keys agree.
     */
    private fun cacheKey(eventName: String, identifier: String): Int {
        return (eventName + identifier).hashCode()
    }

    /**
     * Stores the event for later replay. The serialized EventQueueModel goes in the data column
     * under namespace Analytic, which is the value the drain query filters on.
     */
    private fun enqueuePersistent(
        tableName: String,
        eventName: String,
        identifier: String,
        info: AnalyticsInfo,
        forcePushEvent: Boolean
    )
    {
        //store the event in the persistent queue

        val eventQueueModel =
            EventQueueModel(tableName,eventName,identifier,info,forcePushEvent)

        val data = serializationBridge.toJsonTree2(eventQueueModel).toString()

        val values = HashMap<String,Any>()
        values["namespace"] = "Analytic"
        values["data"] = data
        val db = knGenericDatabaseBridge.getDatabaseName()
        // CONFLICT_REPLACE makes a row that clashes on a unique constraint replace the existing
        // row instead of failing the insert.
        knGenericDatabaseBridge.insert(db,PersistentQueueName.INSTANCE.name,null,values,SQLiteDatabase.CONFLICT_REPLACE)
        Logger.logWithTag(TAG, "persistent queue: We have inserted $eventName into persistent queue ")
    }

    /**
     * Counts rows in tableName with COUNT(*) and returns whether the first parsed count is
     * non-zero. A null parse result gives false. Any exception while parsing is reported through
     * the error callback and also gives false, which ends the drain loop.
     */
    private fun hasPendingRows(
        tableName: String
    ): Boolean {
        val valueString = knGenericDatabaseBridge.rawQuery(knGenericDatabaseBridge.getDatabaseName(), tableName,
            arrayOf("COUNT(*) as count"),
            null,
            null,
            null,
            null,
            null)

        var count = false
        try {
            val countList =  dataMapper.parseListForCount(valueString)

            count = (countList != null && countList[0].count != 0)
        }catch (exception: Exception ){
            knLogExceptionBridge.onError(Exception(valueString.toString(), exception))
        }

        return count
    }


    /**
     * Keeps only the funnels for which filterMatcher.matchesAll accepts the event's variables and
     * writes the kept list back into funnelInfo as JSON, changing the object passed in. A null
     * input leaves the list empty and returns null.
     */
    private fun filterByConfig(eventQueueModel: DBFunnelEventResponses?, info: AnalyticsInfo): DBFunnelEventResponses?
    {
        val filteredFunnelInfoList = java.util.ArrayList<FunnelInfos?>()
        eventQueueModel?.let { dbFunnelEventResponse ->
            val funnelInfoList = dataMapper.parseListForFunnel(
                dbFunnelEventResponse.funnelInfo.orEmpty()
            )

            funnelInfoList?.forEach { funnelInfo ->
                val filterData = funnelInfo.filters
                val jsonData = info.getVariables()
                //we are filtering the funnelInfo based upon the label List filters
                if (filterMatcher.matchesAll(jsonData, filterData)) {
                    filteredFunnelInfoList.add(funnelInfo)
                }
            }

            eventQueueModel.funnelInfo = serializationBridge.toJson2(filteredFunnelInfoList)
        }

        // For example, three funnels of which one matches leave a one-element JSON list in
        // funnelInfo and return the model. Zero matches return null, even though funnelInfo was
        // already rewritten to an empty list.
        return if (filteredFunnelInfoList.isEmpty()) null else eventQueueModel
    }

    /**
     * Reads eventName, identifier and funnelInfo from the AnalyticEvent table and loads each
     * parsed row into the cache. It returns false when the query gives null or the rows cannot be
     * parsed. Otherwise it returns true, even when cacheEvents loads nothing because a config
     * cache already exists.
     */
    private suspend fun populateCacheFromDb(): Boolean
    {
        val valueString = knGenericDatabaseBridge.rawQuery(knGenericDatabaseBridge.getDatabaseName(), "AnalyticEvent",
            arrayOf("eventName", "identifier", "funnelInfo"),
            null,
            null,
            null,
            null,
            null)


        if (valueString == null) return false
        val list = dataMapper.parseListForFunnelEventResponse(
            valueString
        )
        Logger.logWithTag(TAG,": response from populatedCacheFromDB $valueString and $list")
        return if (list == null){
            false
        }else {
            cacheEvents(list)
            true
        }
    }

    /**
     * Replays queued events in batches until the queue table reports no rows. A caller that finds
     * a drain already running simply returns and leaves the rows to that drain.
     */
    private fun drainPersistentQueue(
        ingest: ((String, String, String, AnalyticsInfo, DBFunnelEventResponses?, Boolean) -> Unit)
    )
    {
        // Cheap check before the compareAndSet; it exits while another drain is running.
        if(atomicQueueInt.count != 0){
            return
        }
        val compareAndSetSuccess = atomicQueueInt.compareAndSet(0, 1)
        if (compareAndSetSuccess) {
            var isQueueProcessingCompleted = false
            try {
                val tableName = PersistentQueueName.INSTANCE
                while (hasPendingRows(
                        tableName.name,
                    )
                ) {

                    Logger.logWithTag(TAG, "persistent queue: ingestion started from queue to foxtrot")

                    val db = knGenericDatabaseBridge.getDatabaseName()
                    // Each batch takes at most 500 rows in namespace Analytic, lowest id first, so
                    // events are replayed in the order they were inserted.
                    val valueString = knGenericDatabaseBridge.query(db, tableName.name,
                        null,
                        "namespace = ? ",
                        arrayOf("Analytic"),
                        null,
                        null,
                        "id ASC ",
                        500)


                    val eventQueueList = dataMapper.parseListForEventQueue(valueString)

                    Logger.logWithTag(TAG, "persistent queue: eventQueueList size : ${eventQueueList?.size}")

                    // Stops when a batch parses to nothing or the config cache is gone; without
                    // this break the while loop would keep finding the same undeleted rows.
                    if (eventQueueList.isNullOrEmpty() || !cacheManager.hasCache(AnalyticConfigType.TYPE_ANALYTIC_CONFIG.code)) break

                    //block of we don't have config data we do nothing
                    if (cacheManager.hasCache(AnalyticConfigType.TYPE_ANALYTIC_CONFIG.code)) {

                        eventQueueList?.forEach { eventQueue ->
                            eventQueue.data.let {

                                ingestIfCached(it.tableName,
                                    it.eventName,
                                    it.identifier,
                                    it.info,
                                    it.forcePushEvent,
                                    ingest)

                                // The row is deleted after ingestIfCached whether or not its event
                                // matched a funnel, so each queued event is offered to ingest once
                                // and then removed.
                                knGenericDatabaseBridge.delete(db, PersistentQueueName.INSTANCE.name,
                                    arrayOf(eventQueue.id.toString()),
                                    "id = ? ")
                                Logger.logWithTag(TAG,"persistent queue: performed operation on ${it.eventName} id: ${eventQueue.id} so removing from DB")
                            }
                        }
                    }
                }
                isQueueProcessingCompleted = true
            } catch (exception: Exception) {
                // An exception ends the drain; rows not yet deleted stay in the table for the next
                // drain.
                knLogExceptionBridge.onError(exception)
                Logger.logWithTag(TAG, "persistent queue: exception during consuming data : ${exception.message}")
            }finally {
                // the counter is reset to 0 whether or not the drain completed
                val reset = atomicQueueInt.compareAndSet(1, 0)
                val resetSuccessAndQueueProcessingCompleted = "persistent queue: completed ingestion so resetting atomicQueueInt  (compareAndSet 1, 0): $reset and isQueueProcessingCompleted: $isQueueProcessingCompleted"
                Logger.logWithTag(TAG,
                    resetSuccessAndQueueProcessingCompleted)
            }

        } else {
            Logger.logWithTag(TAG,"persistent queue: unable to perform compareAndSet from 0 to 1, mostly someone is already doing the same")
        }
    }

    /**
     * Caches each row under its cacheKey and skips rows with a null eventName or identifier. If
     * any config is already cached, the whole list is skipped, so database rows are never merged
     * into an existing cache.
     */
    private suspend fun cacheEvents(eventQueueModel: List<DBFunnelEventResponses>) {
        if (cacheManager.hasCache(AnalyticConfigType.TYPE_ANALYTIC_CONFIG.code)) return
        for (eventModel in eventQueueModel) {
            if (eventModel.eventName != null && eventModel.identifier !=null) {
                cacheManager.setCacheValue(
                    AnalyticConfigType.TYPE_ANALYTIC_CONFIG.code,
                    cacheKey(eventModel.eventName!!, eventModel.identifier!!),
                    eventModel,
                    Long.MAX_VALUE
                )
            }
        }
    }

    /**
     * Handles one event. With a cached config the event is ingested at once. Otherwise it is
     * queued, and only one concurrent caller tries to obtain the config; other callers return and
     * rely on that caller's drain to replay their events. With cacheOnly, an empty AnalyticEvent
     * table leads straight to ingest with a null config, with no network sync.
     */
    suspend fun processEvent(
        tableName: String,
        eventName: String,
        identifier: String,
        info: AnalyticsInfo,
        forcePushEvent: Boolean,
        ingest: ((String, String, String, AnalyticsInfo, DBFunnelEventResponses?, Boolean) -> Unit),
        cacheOnly: Boolean
    ) {
        if (cacheManager.hasCache(AnalyticConfigType.TYPE_ANALYTIC_CONFIG.code)) {
            return ingestAndDrain(tableName, eventName, identifier, info, forcePushEvent, ingest)
        }
        // The event is written to the queue before the counter is checked, so it is stored even
        // when another caller already holds the counter.
        enqueuePersistent(tableName, eventName, identifier, info, forcePushEvent)

        // block for double processing and syncing initialization is done here
        if(atomicEventInt.count != 0){
            return
        }
        // The count check above only spares a compareAndSet when a caller is already busy;
        // compareAndSet(0, 1) is what makes this caller the only runner.
        val compareAndSetSuccess = atomicEventInt.compareAndSet(0, 1)
        if (!compareAndSetSuccess) {
            Logger.logWithTag(TAG,
                "event processing: unable to perform compareAndSet null, 1 means someone is already doing the work for us")
            return
        }

        Logger.logWithTag(TAG, "event processing: started event processing")

        try {
            //no config found either we have cached data in DB which we need to need populate on priority or
            // triggerAnalytic sync to siphon
            if (!cacheManager.hasCache(AnalyticConfigType.TYPE_ANALYTIC_CONFIG.code)) {
                // Rows in the AnalyticEvent table mean a configuration was stored earlier, so the
                // cache is rebuilt from the database and no sync is made.
                if (hasPendingRows(
                        AnalyticEventName.INSTANCE.name,
                    )) {
                    ensureCacheFromDb(ingest)
                } else {
                    // we don't have any cached data so we need to make a n/w call and sync

                    // with cacheOnly the event goes straight to ingest without a sync
                    if(cacheOnly) return ingest(tableName,eventName,identifier,info,null,forcePushEvent);

                    Logger.logWithTag(TAG, "triggering the sync for: $eventName")
                    // Only a result equal to true counts as a successful sync; anything else is
                    // reported as a sync error.
                    val analyticSync = knAnalyticSyncManager.syncAnalyticConfig()

                    //it was successful in syncing let's check in DB and populate the cache
                    if (analyticSync == true) {
                        // After a successful sync the AnalyticEvent table is checked again. Only
                        // rows there let ensureCacheFromDb fill the cache; an empty table is
                        // reported as an error.
                        if (hasPendingRows(
                                AnalyticEventName.INSTANCE.name,
                            )
                        ) {

                            ensureCacheFromDb(ingest)
                        } else {
                            knLogExceptionBridge.onError(AppException("Unable to populated DB from siphon"))
                            Logger.logWithTag(TAG, "No No No!!! we are unable to populated DB from n/w")
                        }
                    } else {
                        knLogExceptionBridge.onError(AppException("Unable to sync from siphon"))
                        Logger.logWithTag(TAG, "No No No!!! this shouldn't have happened we are Unable to sync from siphon")
                    }
                }
            } else {
                // we have cached data which we need to process
                drainPersistentQueue(ingest)
            }
        } catch (exception: Exception) {
            // Exceptions from this block are reported and logged, not rethrown to the caller.
            knLogExceptionBridge.onError(exception)
            Logger.logWithTag(TAG, "event processing: exception syncing data : ${exception.message})")
        }finally {
            Logger.logWithTag(TAG, "event processing: completed for event process so reset atomicEventInt before ${atomicEventInt.count}")
            // The compareAndSet inside this log message is what resets atomicEventInt to 0. It
            // runs on every exit from the try, including the cacheOnly return, so the next event
            // can start processing.
            Logger.logWithTag(TAG, "event processing: completed for event process so reset atomicEventInt (compareAndSet 1, 0) : ${atomicEventInt.compareAndSet(1, 0)} and atomicEventInt: ${atomicEventInt.count}")

        }
    }
}
