/*
 * Declares an injector for the message sync repository and the messaging API provider, with a
 * create function wiring dispatcher, storage and network providers from one context.
 */
package app.bullhorn5

import android.content.Context
import app.bullhorn.wiring.DispatcherProvider
import app.bullhorn.wiring.RepositoryProvider
import app.bullhorn.wiring.UseCaseProvider
import app.messaging3.MessagingApiProvider
import bullhorn.sync.MessageSyncRepository

interface MessageComponent {

    fun inject(messageSyncRepository: MessageSyncRepository)

    fun injectMessagingApi(messagingApiProvider: MessagingApiProvider)

    companion object {

        fun create(context: Context): MessageComponent {
            // Builds a new component per call; the UseCaseProvider fills the db module slot.
            return MessageQueueInjectorImpl.builder()
                .setContextModule(DispatcherProvider(context))
                .setDbModule(UseCaseProvider(context))
                .setNetworkModule(RepositoryProvider(context))
                .build()
        }
    }
}
