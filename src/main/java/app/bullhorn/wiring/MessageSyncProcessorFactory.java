/*
 * Supplies a MessageSyncProcessor from SyncProcessorModule.newMessageSyncProcessor. That module
 * method constructs a new processor on every call, and this factory keeps no copy. Each get on
 * this factory therefore returns a new processor.
 */
package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.datasource.network.processor.MessageSyncProcessor;

public final class MessageSyncProcessorFactory implements dagger.internal.Factory {

    private final SyncProcessorModule module;

    public MessageSyncProcessorFactory(SyncProcessorModule module) {
        this.module = module;
    }

    public static MessageSyncProcessorFactory create(SyncProcessorModule module) {
        return new MessageSyncProcessorFactory(module);
    }

    public static MessageSyncProcessor provideMessageSyncProcessor(SyncProcessorModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.newMessageSyncProcessor());
    }

    @Override
    public MessageSyncProcessor get() {
        return provideMessageSyncProcessor(this.module);
    }
}
