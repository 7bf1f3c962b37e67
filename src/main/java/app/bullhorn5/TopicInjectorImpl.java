/*
 * Hands each BullhornDataSource passed to inject the TopicSyncManager held by this component,
 * writing it straight into the bullhornSyncer field. The manager comes from one
 * DoubleCheck-wrapped provider, so every data source injected by the same component receives the
 * same manager object.
 */
package app.bullhorn5;

import app.bullhorn.wiring.NetworkClientFactory;
import app.sync5.TopicSyncManager;
import bullhorn.sync.BullhornDataSource;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gives a BullhornDataSource its TopicSyncManager, taken from a single provider built from the
 * app.bullhorn.wiring.BullhornComponent.
 */
public final class TopicInjectorImpl implements ComponentProvider
{
    private Provider topicSyncListenerProvider;

    private final TopicInjectorImpl self = this;

    private TopicInjectorImpl(app.bullhorn.wiring.BullhornComponent topicStoreModuleParam) {

        this.initialize(topicStoreModuleParam);
    }

    public static TopicInjectorBuilder builder() {

        return new TopicInjectorBuilder();
    }

    private void initialize(app.bullhorn.wiring.BullhornComponent topicStoreModuleParam) {

        // DoubleCheck defers the first get() on the NetworkClientFactory result until the first
        // inject, then returns that cached object for this component from then on.
        this.topicSyncListenerProvider = DoubleCheck.provider(NetworkClientFactory.create(topicStoreModuleParam));
    }

    private BullhornDataSource injectMembers(BullhornDataSource bullhornDataSourceParam) {

        // The cast is needed because the Provider field is raw; a factory of another type fails
        // here with ClassCastException.
        bullhornDataSourceParam.bullhornSyncer = (TopicSyncManager) this.topicSyncListenerProvider.get();
        return bullhornDataSourceParam;
    }

    @Override
    public void inject(BullhornDataSource bullhornDataSourceParam) {

        injectMembers(bullhornDataSourceParam);
    }

    public static final class TopicInjectorBuilder
    {
        private app.bullhorn.wiring.BullhornComponent topicStoreModule;

        private TopicInjectorBuilder() {

        }

        /**
         * app.bullhorn.wiring.BullhornComponent has no default, so it must be set through setTopicStoreModule before
         * build().
         */
        public ComponentProvider build() {

            // When the module is unset, checkBuilderRequirement throws IllegalStateException.
            Preconditions.checkBuilderRequirement(this.topicStoreModule, app.bullhorn.wiring.BullhornComponent.class);
            return new TopicInjectorImpl(this.topicStoreModule);
        }

        public TopicInjectorBuilder setTopicStoreModule(app.bullhorn.wiring.BullhornComponent topicStoreModuleParam) {

            // checkNotNull throws NullPointerException at once, so a null module is caught here
            // rather than in build().
            this.topicStoreModule = Preconditions.checkNotNull(topicStoreModuleParam);
            return this;
        }
    }
}
