/*
 * Supplies a TopicSyncProcessor from SyncProcessorModule.newTopicSyncProcessor, which constructs a
 * new one on each call. Because this factory keeps no copy, every get returns a distinct
 * processor. The null check can never fire on a freshly constructed object.
 */
package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.datasource.network.processor.TopicSyncProcessor;

public final class TopicSyncProcessorFactory implements dagger.internal.Factory {

    private final SyncProcessorModule module;

    public TopicSyncProcessorFactory(SyncProcessorModule module) {
        this.module = module;
    }

    public static TopicSyncProcessorFactory create(SyncProcessorModule module) {
        return new TopicSyncProcessorFactory(module);
    }

    public static TopicSyncProcessor provideTopicSyncProcessor(SyncProcessorModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.newTopicSyncProcessor());
    }

    @Override
    public TopicSyncProcessor get() {
        return provideTopicSyncProcessor(this.module);
    }
}
