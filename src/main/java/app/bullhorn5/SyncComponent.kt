/*
 * Declares an injector for TopicSyncHandler and a factory that assembles it from dispatcher,
 * repository and order-repository providers.
 */
package app.bullhorn5

import android.content.Context
import app.bullhorn.wiring.DispatcherProvider
import app.bullhorn.wiring.RepositoryProvider
import app.orders4.OrderRepositoryProvider
import config.TopicSyncHandler

interface SyncComponent {

    fun injectProcessor(topicSyncHandler: TopicSyncHandler)

    abstract class Factory {

        companion object {

            fun create(context: Context): SyncComponent {
                // The order repository provider fills the bullhorn module slot; every call creates
                // fresh providers from the context.
                return ChangeInjectorImpl.builder()
                    .setContextModule(DispatcherProvider(context))
                    .setNetworkModule(RepositoryProvider(context))
                    .setBullhornModule(OrderRepositoryProvider(context))
                    .build()
            }
        }
    }
}
