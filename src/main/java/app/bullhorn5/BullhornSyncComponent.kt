/*
 * Declares an injector that fills the topic and message sync processors, plus a factory that
 * assembles it from three providers built on the same context.
 */
package app.bullhorn5

import android.content.Context
import app.bullhorn.wiring.DispatcherProvider
import app.bullhorn.wiring.RepositoryProvider
import app.bullhorn.wiring.UseCaseProvider
import com.valdano.appandroid.bullhorn.datasource.network.processor.MessageSyncProcessor
import com.valdano.appandroid.bullhorn.datasource.network.processor.TopicSyncProcessor

interface BullhornSyncComponent {

    fun injectTopicSync(topicSyncProcessor: TopicSyncProcessor)

    fun injectMessageSync(messageSyncProcessor: MessageSyncProcessor)

    abstract class Factory {

        companion object {

            fun create(context: Context): BullhornSyncComponent {
                // Each call makes a new DispatcherProvider, RepositoryProvider and UseCaseProvider
                // from the given context, so components from separate calls share none of these
                // provider objects.
                return SyncProcessorInjectorImpl.builder()
                    .setContextModule(DispatcherProvider(context))
                    .setNetworkModule(RepositoryProvider(context))
                    .setStorageModule(UseCaseProvider(context))
                    .build()
            }
        }
    }
}
