/*
 * Declares an injector for MessageDispatcher and a factory that builds it around a QueueProvider
 * for the given context.
 */
package app.bullhorn5

import android.content.Context
import app.bullhorn.wiring.QueueProvider
import com.valdano.appandroid.bullhorn.messageCourier.dispatcher.MessageDispatcher

interface MessageDispatchComponent {

    fun injectMessageDispatcher(messageDispatcher: MessageDispatcher)

    abstract class Factory {

        companion object {

            fun create(context: Context): MessageDispatchComponent {
                // A new QueueProvider and component are made on every call.
                return DispatcherInjectorImpl.builder()
                    .setStoreFactory(QueueProvider(context))
                    .build()
            }
        }
    }
}
