/*
 * Supplies the messaging publisher, dispatcher and fetch source to the Bullhorn subsystem from
 * lazily injected contracts. The init block asks MessageComponent to fill the lateinit fields, and
 * each getter calls get on its Dagger Lazy, which creates the underlying object on first use.
 */
package app.messaging3

import android.content.Context
import app.bullhorn.subsystem.BullhornSubsystemApiProvider as BullhornApiProvider
import dagger.Lazy
import app.bullhorn.messaging.FetchSource
import app.bullhorn.messaging.MessageDispatcher2
import app.bullhorn.messaging.MessagePublisher
import app.bullhorn5.MessageComponent

class MessagingApiProvider(context: Context) : BullhornApiProvider {
    lateinit var messageApiContract: Lazy<*>

    lateinit var chatApiContract: Lazy<*>

    lateinit var bullhornSyncApiContract: Lazy<MessageDispatcher2>

    lateinit var messageProviderApiContract: Lazy<MessagePublisher>

    lateinit var notificationApiContract: Lazy<*>

    lateinit var topicApiContract: Lazy<FetchSource>

    /**
     * This must run before any getter, since reading an unset lateinit field throws
     * UninitializedPropertyAccessException.
     */
    init {
        MessageComponent.create(context).injectMessagingApi(this);

    }

    override fun getMessagePublisher(): MessagePublisher {
        return messageProviderApiContract.get();
    }

    override fun getMessageDispatcher(): MessageDispatcher2 {
        return bullhornSyncApiContract.get();

    }

    override fun getFetchSource(): FetchSource {
        return topicApiContract.get();
    }
}
