/*
 * Fills a SyncRepository's message and topic sync processor fields from two providers built once
 * from a SyncProcessorModule. The builder supplies that module, or a fresh one when none was set.
 * Both providers are wrapped in DoubleCheck, so every repository injected by one component
 * instance gets the same pair of processors.
 */
package app.bullhorn5;

import app.bullhorn.wiring.MessageSyncProcessorFactory;
import app.bullhorn.wiring.SyncProcessorModule;
import app.bullhorn.wiring.TopicSyncProcessorFactory;
import bullhorn.sync.SyncRepository;
import com.valdano.appandroid.bullhorn.datasource.network.processor.MessageSyncProcessor;
import com.valdano.appandroid.bullhorn.datasource.network.processor.TopicSyncProcessor;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BullhornSyncInjectorImpl implements BullhornComponent
{
    private Provider messageSyncProcessorProvider;

    private Provider topicSyncProcessorProvider;

    private final BullhornSyncInjectorImpl self = this;

    private BullhornSyncInjectorImpl(SyncProcessorModule syncProcessorModuleParam) {

        this.initialize(syncProcessorModuleParam);
    }

    public static BullhornSyncInjectorBuilder builder() {

        return new BullhornSyncInjectorBuilder();
    }

    private void initialize(SyncProcessorModule syncProcessorModuleParam) {

        // DoubleCheck caches the first get() result, so repositories injected through this
        // component share one MessageSyncProcessor; a second component holds its own cache.
        this.messageSyncProcessorProvider = DoubleCheck.provider(MessageSyncProcessorFactory.create(syncProcessorModuleParam));

        this.topicSyncProcessorProvider = DoubleCheck.provider(TopicSyncProcessorFactory.create(syncProcessorModuleParam));
    }

    private SyncRepository injectMembers(SyncRepository syncRepositoryParam) {

        // Provider is raw, so the result is cast here; a factory yielding another type fails with
        // ClassCastException on the first inject, not at build time.
        syncRepositoryParam.messageSyncProcessor = (MessageSyncProcessor) this.messageSyncProcessorProvider.get();

        syncRepositoryParam.topicSyncProcessor = (TopicSyncProcessor) this.topicSyncProcessorProvider.get();

        return syncRepositoryParam;
    }

    @Override
    public void inject(SyncRepository syncRepositoryParam) {

        injectMembers(syncRepositoryParam);
    }

    public static final class BullhornSyncInjectorBuilder
    {
        private SyncProcessorModule module;

        private BullhornSyncInjectorBuilder() {

        }

        public BullhornComponent build() {

            // The default is written back to the field, so a second build() on the same builder
            // reuses this module object.
            if (module == null) {

                module = new SyncProcessorModule();
            }
            return new BullhornSyncInjectorImpl(module);
        }

        public BullhornSyncInjectorBuilder setModule(SyncProcessorModule syncProcessorModuleParam) {

            // checkNotNull throws NullPointerException on null, so passing null cannot bring back
            // the default module.
            this.module = Preconditions.checkNotNull(syncProcessorModuleParam);
            return this;
        }
    }
}
