/*
 * Builds the Bullhorn objects by hand from one application context. A process-wide component is
 * created on first request, and its getters then resolve the database, DAOs, preferences,
 * registrar, queues and dispatcher on each read. Only the component and the dispatcher are cached
 * here, both in companion fields guarded by one Mutex with a volatile fast path. Everything else
 * is fetched again from its own static accessor every time, and the factory methods build new sync
 * managers on each call from the same getters.
 */
package app.bullhorn.wiring

import com.valdano.appandroid.bullhorn.datasource.network.model.message.PublishedOperations
import com.valdano.bullhorn.api.messageCourier.dispatcher.UploadMessageResponse
import android.content.Context
import app.bullhorn4.BullhornPrefs
import app.bullhorn4.BullhornPrefsHolder
import app.storage.PendingMessageDao
import app.storage.MessageQuery
import app.storage.MessageSyncHandler
import app.storage.TopicSubscriptionSync
import app.sync5.TopicMessageSyncManager
import app.sync5.TopicSyncManager
import bullhorn.sync.BullhornDataSource
import com.google.gson.Gson
import com.valdano.appandroid.bullhorn.datasource.database.BullhornDatabase
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageDispatcherContract
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageQueueContact
import com.valdano.appandroid.bullhorn.messageCourier.contract.SubSystemRegistrationContract
import com.valdano.appandroid.bullhorn.messageCourier.dispatcher.MessageDispatcher
import com.valdano.appandroid.bullhorn.messageCourier.queue.FailedMessageQueue
import com.valdano.appandroid.bullhorn.messageCourier.queue.UploadMessageQueue
import com.valdano.appandroid.bullhorn.messageCourier.registration.SubSystemRegistrar
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Manual dependency-injection component for Bullhorn.
 *
 * Use [getInstance] to retrieve the shared instance; it is created once, under a
 * mutex, from the application context. The message dispatcher is shared the same way.
 */
open class BullhornComponent(private val appContext: Context) {

    /**
     * Both cached references live in the companion, so every BullhornComponent shares a single
     * dispatcher, including subclasses and directly constructed instances.
     */
    companion object {
        @Volatile
        private var instance: BullhornComponent? = null
        @Volatile
        private var cachedDispatcher: MessageDispatcher? = null

        // Guards creation of both the component and the dispatcher.
        private val mutex = Mutex()

        /**
         * runBlocking lets the suspending Mutex be used from ordinary code, and the caller's
         * thread waits while another caller holds the lock. The first context passed decides the
         * instance, reduced to its application context, and later arguments are ignored.
         */
        fun getInstance(context: Context): BullhornComponent = runBlocking {
            instance ?: mutex.withLock {
                // This is checked again under the lock because another caller may have created the
                // instance while this one waited. Without the second check, two components could
                // be built.
                instance ?: BullhornComponent(context.applicationContext).also { instance = it }
            }
        }
    }

    // ── Common dependencies ──────────────────────────────────────────────────

    val context: Context get() = appContext

    /**
     * Constructs a new GsonProvider on every read and keeps nothing in this class.
     */
    open val gson: Gson get() = GsonProvider().gson

    // ── Database ─────────────────────────────────────────────────────────────

    val database: BullhornDatabase
        get() = BullhornDatabase.getDatabase(appContext.applicationContext)

    /**
     * Each DAO getter goes through database, which calls BullhornDatabase.getDatabase again on
     * every read, so any reuse depends on that method.
     */
    open val topicDao: MessageQuery
        get() = database.getSubscriptionDao()

    open val messageDao: MessageSyncHandler
        get() = database.getSyncDao()

    open val registrationDao: TopicSubscriptionSync
        get() = database.getSubsystemIdDao()

    open val pendingMessageDao: PendingMessageDao
        get() = database.getMessageDao()

    // ── Bullhorn config / registry ───────────────────────────────────────────

    open val coreConfig: BullhornPrefs
        get() = BullhornPrefsHolder.getOrCreate(appContext).prefs

    /**
     * Returns SubSystemRegistrar itself as a value, so every read yields the same reference.
     */
    open val registrationContract: SubSystemRegistrationContract
        get() = SubSystemRegistrar

    // ── Dispatcher (double-checked under the shared mutex) ───────────────────

    open val dispatcherContract: MessageDispatcherContract
        get() = runBlocking {
            cachedDispatcher
                ?: mutex.withLock {
                    // Mutex is not reentrant, so nothing evaluated inside this block may take
                    // mutex again, or the thread blocks forever. The first component to reach here
                    // fixes the registrar and DAO that the shared dispatcher keeps.
                    cachedDispatcher ?: MessageDispatcher(
                        context                       = appContext,
                        subSystemRegistrationContract = registrationContract,
                        topicDao                      = registrationDao
                    ).also { cachedDispatcher = it }
                }
        }

    // ── Message queues ───────────────────────────────────────────────────────

    open val failedMessageQueue: MessageQueueContact<UploadMessageResponse>
        get() = FailedMessageQueue.getInstance(appContext)

    open val uploadMessageQueue: MessageQueueContact<PublishedOperations>
        get() = UploadMessageQueue.getInstance(appContext)

    // ── Factory methods ──────────────────────────────────────────────────────
    // Each call produces a fresh instance.

    open fun createPollManager(
        topicRepository: BullhornDataSource
    ): TopicMessageSyncManager = TopicMessageSyncManager(
        context                  = appContext,
        coreConfig               = coreConfig,
        topicRepository          = topicRepository,
        bullhornTopicSyncManager = createMessageSender(),
        gson                     = gson,
    )

    /**
     * Each call builds a new TopicSyncManager, and createPollManager calls this, so every poll
     * manager gets its own sender.
     */
    open fun createMessageSender(): TopicSyncManager = TopicSyncManager(
        context    = appContext,
        coreConfig = coreConfig
    )
}
