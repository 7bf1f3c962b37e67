package app.messaging3

import android.content.Context
import app.bullhorn.api.BullhornApiProvider
import app.bullhorn.messaging.FetchSource
import app.bullhorn.messaging.MessageDispatcher2
import app.bullhorn.messaging.MessagePublisher
import app.bullhorn5.MessageComponent

class MessagingApiProvider(context: Context) : BullhornApiProvider {
    lateinit var messageApiContract: ms0.a_2<*>

    lateinit var chatApiContract: ms0.a_2<*>

    lateinit var bullhornSyncApiContract: ms0.a_2<MessageDispatcher2>

    lateinit var messageProviderApiContract: ms0.a_2<MessagePublisher>

    lateinit var notificationApiContract: ms0.a_2<*>

    lateinit var topicApiContract: ms0.a_2<FetchSource>

    /**
     * Every lateinit contract is filled here by injection; reading one before this runs throws
     * UninitializedPropertyAccessException.
     */
    init {
        MessageComponent.inject(context).inject(this);

    }

    /**
     * Each getter calls get() on its injected contract at call time rather than caching the
     * result.
     */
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
