/*
 * Wires a TopicSyncHandler with four collaborators, set through ConfigSetters and drawn from
 * providers built in initialize from three modules that the builder must receive. The
 * RepositoryProvider module backs two of them, and the OrderRepositoryProvider and
 * DispatcherProvider modules back one each. Every provider is wrapped in DoubleCheck. Each wrapped
 * factory is therefore asked only on the first injectProcessor call, and all handlers injected by
 * one component instance share the same four objects.
 */
package app.bullhorn5;

import app.bullhorn.wiring.CacheFactory;
import app.bullhorn.wiring.DataDaoFactory;
import app.bullhorn.wiring.DispatcherProvider;
import app.bullhorn.wiring.RepositoryProvider;
import app.bullhorn.wiring.TopicDaoFactory;
import app.bullhorn4.BullhornPrefs;
import app.orders4.OrderRepositoryProvider;
import app.sync3.ControlTopicSyncManager;
import bullhorn.sync.BullhornDataSource;
import bullhorn.sync.MessageSyncRepository;
import config.ConfigSetters;
import config.TopicSyncHandler;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChangeInjectorImpl implements SyncComponent
{
    private Provider topicRepositoryProvider;

    private Provider messageRepositoryProvider;

    private Provider dispatchListenerProvider;

    private Provider coreConfigProvider;

    private final ChangeInjectorImpl self = this;

    private ChangeInjectorImpl(RepositoryProvider repositoryProviderParam, DispatcherProvider dispatcherProviderParam, OrderRepositoryProvider orderRepositoryProviderParam) {

        this.initialize(repositoryProviderParam, dispatcherProviderParam, orderRepositoryProviderParam);
    }

    public static ChangeInjectorBuilder builder() {

        return new ChangeInjectorBuilder();
    }

    private void initialize(RepositoryProvider repositoryProviderParam, DispatcherProvider dispatcherProviderParam, OrderRepositoryProvider orderRepositoryProviderParam) {

        // This provider and messageRepositoryProvider take the same module through different
        // factories, and injectMembers casts their results to different types, BullhornDataSource
        // and MessageSyncRepository.
        this.topicRepositoryProvider = DoubleCheck.provider(TopicDaoFactory.create(repositoryProviderParam));

        this.messageRepositoryProvider = DoubleCheck.provider(DataDaoFactory.create(repositoryProviderParam));

        // The name is fully qualified because app.orders4.RepositoryProvider clashes with the
        // imported app.bullhorn.wiring.RepositoryProvider used for the first constructor
        // parameter.
        this.dispatchListenerProvider = DoubleCheck.provider(app.orders4.RepositoryProvider.create(orderRepositoryProviderParam));

        this.coreConfigProvider = DoubleCheck.provider(CacheFactory.create(dispatcherProviderParam));
    }

    private TopicSyncHandler injectMembers(TopicSyncHandler topicSyncHandlerParam) {

        // Each cast follows from the raw Provider type; a factory returning another type throws
        // ClassCastException here on the first injectProcessor call.
        ConfigSetters.setHeader(topicSyncHandlerParam, (BullhornDataSource) this.topicRepositoryProvider.get());

        ConfigSetters.setResponse(topicSyncHandlerParam, (MessageSyncRepository) this.messageRepositoryProvider.get());

        ConfigSetters.setStatus(topicSyncHandlerParam, (ControlTopicSyncManager) this.dispatchListenerProvider.get());

        ConfigSetters.setRequest(topicSyncHandlerParam, (BullhornPrefs) this.coreConfigProvider.get());
        return topicSyncHandlerParam;
    }

    @Override
    public void injectProcessor(TopicSyncHandler topicSyncHandlerParam) {

        injectMembers(topicSyncHandlerParam);
    }

    public static final class ChangeInjectorBuilder
    {
        private RepositoryProvider networkModule;

        private DispatcherProvider contextModule;

        private OrderRepositoryProvider bullhornModule;

        private ChangeInjectorBuilder() {

        }

        public SyncComponent build() {

            // No module has a default here. The first unset one makes checkBuilderRequirement
            // throw IllegalStateException: for example, setting only the network and context
            // modules fails on OrderRepositoryProvider.
            Preconditions.checkBuilderRequirement(this.networkModule, RepositoryProvider.class);
            Preconditions.checkBuilderRequirement(this.contextModule, DispatcherProvider.class);
            Preconditions.checkBuilderRequirement(this.bullhornModule, OrderRepositoryProvider.class);
            return new ChangeInjectorImpl(this.networkModule, this.contextModule, this.bullhornModule);
        }

        public ChangeInjectorBuilder setContextModule(DispatcherProvider dispatcherProviderParam) {

            // Null is rejected at once with NullPointerException; calling a setter again simply
            // replaces the module set earlier.
            this.contextModule = Preconditions.checkNotNull(dispatcherProviderParam);
            return this;
        }

        public ChangeInjectorBuilder setNetworkModule(RepositoryProvider repositoryProviderParam) {

            this.networkModule = Preconditions.checkNotNull(repositoryProviderParam);
            return this;
        }

        public ChangeInjectorBuilder setBullhornModule(OrderRepositoryProvider orderRepositoryProviderParam) {

            this.bullhornModule = Preconditions.checkNotNull(orderRepositoryProviderParam);
            return this;
        }
    }
}
