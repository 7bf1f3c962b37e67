/*
 * Wraps a topic subscription store for the sync layer. The delete and insert calls catch any
 * Exception and log it: delete reports failure as a Boolean and insert returns normally. The
 * lookup calls let exceptions propagate. Sync pointer requests go to BullhornSyncPointers along
 * with the store and, for the storage-type path, the constructor's Gson. The @Inject field is
 * filled by component injection in init, before any method can run.
 */
package bullhorn.sync

import android.content.Context
import com.google.gson.Gson
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncType
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import app.bullhorn4.BullhornPrefs
import app.storage.TopicSubscriptionSync
import app.bullhorn5.ComponentProvider
import javax.inject.Inject
import kotlin.lazy
import bullhorn.BullhornModule
import app.logging4.Logger
import app.logging4.logger
import app.sync5.TopicSyncManager
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.PagePointer
import messaging.entity.TopicEntity
import topic.TopicSubscriptionOperationEntity

class BullhornDataSource(
    private val context: Context,
    private val coreConfig: BullhornPrefs,
    private val gson: Gson,
    private val topicDao: TopicSubscriptionSync
) {

    @Inject
    lateinit var bullhornSyncer: TopicSyncManager

    /**
     * Created on first use and tagged with BullhornModule rather than with this class.
     */
    private val logger: Logger by lazy { logger(BullhornModule::class, { BullhornModule() }) }

    init {
        // Runs during construction, so bullhornSyncer is set once the constructor returns; reading
        // it before injection throws UninitializedPropertyAccessException.
        ComponentProvider.getComponent(context).inject(this)
    }

    /**
     * Returns true when refreshSubscriptions completes and false when it throws; the exception is
     * logged, not rethrown.
     */
    suspend fun deleteAll(): Boolean {
        logger.debug("from: delete")
        return try {
            topicDao.refreshSubscriptions()
            true
        } catch (exception: java.lang.Exception) {
            logger.error(" exception during deletion ", exception)
            false
        }
    }

    /**
     * A failed write is logged and the method still returns normally, so callers get no failure
     * signal.
     */
    suspend fun fetchAndInsert(maxTs: HashMap<String, TopicEntity>, activeSubscriptions: ArrayList<TopicSubscriptionOperationEntity>) {
        logger.debug("from: fetchAndInsert")
        try {
            topicDao.updateSubscriptions(maxTs, activeSubscriptions)
        } catch (exception: java.lang.Exception) {
            logger.error(" exception during inserting data in topic ", exception)
        }
    }

    /**
     * Maps each raw store value through MessageStorageType.from, keeping the store's order; an
     * empty store result gives an empty list.
     */
    suspend fun getMessageStorageTypes(subsystemType: SubsystemType): ArrayList<MessageStorageType> {
        logger.debug("from: getMessageStorageType subsystemType: $subsystemType")
        val messageStorageTypeList = topicDao.getSubscriptionsForTopic(subsystemType.value)
        val messageStorageTypeEnumList: ArrayList<MessageStorageType> = arrayListOf()
        messageStorageTypeList.forEach {
            messageStorageTypeEnumList.add(MessageStorageType.from(it))
        }
        return messageStorageTypeEnumList
    }

    /**
     * The bullhornPrefs argument is passed on, not the constructor's prefs. Null comes back when
     * no mailbox or global type is requested or the store returns no groups.
     */
    suspend fun getSyncPointers(
        bullhornPrefs: BullhornPrefs,
        messageStorageTypes: ArrayList<MessageStorageType>,
        syncType: MessageSyncType,
        subsystemType: SubsystemType
    ): ArrayList<Pair<Set<String>, PagePointer>>? {
        return BullhornSyncPointers.getSyncPointersForStorageTypes(
            messageStorageTypes,
            topicDao,
            bullhornPrefs,
            gson,
            subsystemType,
            syncType
        )
    }

    suspend fun getSyncPointersByTopics(
        topicsToSync: List<String>,
        syncType: MessageSyncType
    ): Map<SubsystemType, Pair<Set<String>, PagePointer>?> {
        // RESTORE selects a different subscription filter flag in the callee than every other sync
        // type.
        return BullhornSyncPointers.getSyncPointersBySubsystem(topicsToSync, topicDao, syncType)
    }

    suspend fun isSubsystemTopicsEmpty(
        subsystemType: SubsystemType
    ): Boolean {
        // True when the store lists no subscribed topics for this subsystem's value.
        return topicDao.getSubscribedTopics(subsystemType.value).isEmpty()
    }
    suspend fun getTopicCount(topicName : String): Byte {
        // The Byte comes straight from getSubscriptionStatus; nothing is counted or converted
        // here.
        return topicDao.getSubscriptionStatus(topicName)
    }
}
