/*
 * Serves message-sync requests for a subsystem or a topic channel by running one repository query
 * on the "message_api_pool" and handing its ApiResult to a caller-supplied callback. The two
 * publish methods query oldest-first, and the two schedule methods query latest-first. Each of the
 * four passes its query to launchSync. launchSync installs a CallbackExceptionHandler, so a thrown
 * exception reaches the same callback as a failed ApiResult built by postErrorOnCallback. That
 * method also logs the failure and records an error event. The callback is invoked from inside the
 * launched coroutine, not on the caller's thread.
 */
package bullhorn.sync2

import analytics.EventTracker
import app.bullhorn.messaging.DeliveryMode
import app.bullhorn.messaging.MessagePublisher
import app.bullhorn4.BullhornPrefs
import app.coroutine.ThreadPools
import app.logging4.Logger
import app.logging4.logger
import bullhorn.BullhornModule
import bullhorn.sync.MessageSyncRepository
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import com.valdano.bullhorn.api.datasource.network.response.ErrorData
import errors.ErrorEvent
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import results.ApiResult

class MessageSyncService(
    private var messageRepository: MessageSyncRepository,
    private val coreConfig: BullhornPrefs
) : MessagePublisher {

    /**
     * Created on first access only, so constructing the service does no logger setup.
     */
    private val logger: Lazy<Logger> = lazy {
        logger(BullhornModule::class, { BullhornModule() })
    }

    /**
     * Adapts a result callback into a CoroutineExceptionHandler. Its key must be
     * CoroutineExceptionHandler.Key, because that is the key the coroutine machinery looks up to
     * find a handler in the context.
     */
    private inner class CallbackExceptionHandler(
        override val key: CoroutineContext.Key<*>,
        private val callback: (ApiResult?) -> Unit
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            postErrorOnCallback(callback, context, exception)
        }
    }

    // Runs the task on the message pool and hands its result, or the failure, to the callback.
    private fun launchSync(task: suspend CoroutineScope.() -> ApiResult?, callback: (ApiResult?) -> Unit) {
        // A new handler is built per call, so a failure is reported only to the callback of the
        // request that failed.
        val exceptionHandler = CallbackExceptionHandler(
            CoroutineExceptionHandler.Key,
            callback
        )
        ThreadPools.launch("message_api_pool", exceptionHandler = exceptionHandler) {
            // If task throws, the next line is skipped and the handler delivers an error result
            // instead. A cancellation is not passed to a CoroutineExceptionHandler, so a cancelled
            // task reaches neither path.
            val result = task()
            callback(result)
        }
    }

    override fun publishToSubsystem(
        subsystemType: SubsystemType,
        oldestPointer: String,
        latestPointer: String,
        limit: Int,
        messageSyncMode: DeliveryMode,
        callback: (ApiResult?) -> Unit
    ) {
        launchSync(
            {
                // The repository takes the mode before the limit, so the arguments are reordered
                // here relative to this method's own parameters.
                messageRepository.getMessagesForSubsystemOldestFirst(
                    subsystemType,
                    oldestPointer,
                    latestPointer,
                    messageSyncMode,
                    limit
                )
            },
            callback
        )
    }

    override fun publishToChannel(
        topicId: String,
        oldestPointer: String,
        latestPointer: String,
        limit: Int,
        messageSyncMode: DeliveryMode,
        callback: (ApiResult?) -> Unit
    ) {
        launchSync(
            {
                messageRepository.getMessageTopicViewOldestFirst(
                    topicId,
                    oldestPointer,
                    latestPointer,
                    messageSyncMode,
                    limit
                )
            },
            callback
        )
    }

    /**
     * Turns an exception into a failed ApiResult, with no payload, a false flag and ErrorData
     * carrying the exception message, which may be null. The callback gets this result before the
     * failure is logged and tracked.
     */
    private fun postErrorOnCallback(
        callback: (ApiResult?) -> Unit,
        context: CoroutineContext,
        exception: Throwable
    ) {
        val errorData = ErrorData(exception.message, null)
        val result = ApiResult(null, null, null, false, errorData)
        callback(result)
        logger.value.error(" from: postResultOnCallback exception ", exception)
        // The tracked message embeds the coroutine context's string form next to the exception
        // message, so the event shows which context failed.
        val message = " exception: " + exception.message + " ### context: " + context + " "
        EventTracker.getLogger().log(ErrorEvent(message))
    }

    /**
     * Same pointers and limit as publishToSubsystem, but the repository returns messages
     * latest-first.
     */
    override fun scheduleToSubsystem(
        subsystemType: SubsystemType,
        oldestPointer: String,
        latestPointer: String,
        limit: Int,
        messageSyncMode: DeliveryMode,
        callback: (ApiResult?) -> Unit
    ) {
        launchSync(
            {
                messageRepository.getMessagesForSubsystemLatestFirst(
                    subsystemType,
                    oldestPointer,
                    latestPointer,
                    messageSyncMode,
                    limit
                )
            },
            callback
        )
    }

    override fun scheduleToChannel(
        topicId: String,
        oldestPointer: String,
        latestPointer: String,
        limit: Int,
        messageSyncMode: DeliveryMode,
        callback: (ApiResult?) -> Unit
    ) {
        launchSync(
            {
                // Latest-first counterpart of the oldest-first topic query used by
                // publishToChannel.
                messageRepository.getMessageTopicViewLatestFirst(
                    topicId,
                    oldestPointer,
                    latestPointer,
                    messageSyncMode,
                    limit
                )
            },
            callback
        )
    }

    companion object
}
