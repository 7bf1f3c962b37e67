/*
 * Creates sync processors with their no-argument constructors, returning a new
 * MessageSyncProcessor or TopicSyncProcessor on every call; the module holds no state.
 */
package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.datasource.network.processor.MessageSyncProcessor;
import com.valdano.appandroid.bullhorn.datasource.network.processor.TopicSyncProcessor;

public final class SyncProcessorModule {

    public final MessageSyncProcessor newMessageSyncProcessor() {
        return new MessageSyncProcessor();
    }

    public final TopicSyncProcessor newTopicSyncProcessor() {
        return new TopicSyncProcessor();
    }
}
