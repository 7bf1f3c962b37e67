package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.datasource.network.processor.TopicSyncProcessor;

public final class TopicSyncProcessorFactory implements it0.d_2 {

    private final SyncProcessorModule module;

    public TopicSyncProcessorFactory(SyncProcessorModule module) {
        this.module = module;
    }

    public static TopicSyncProcessorFactory create(SyncProcessorModule module) {
        return new TopicSyncProcessorFactory(module);
    }

    public static TopicSyncProcessor provideTopicSyncProcessor(SyncProcessorModule instance) {
        // The module builds a new TopicSyncProcessor per call, and this factory stores nothing
        // between gets.
        return (TopicSyncProcessor) it0.g_2.d(instance.newTopicSyncProcessor());
    }

    @Override
    public TopicSyncProcessor get() {
        return provideTopicSyncProcessor(this.module);
    }
}
