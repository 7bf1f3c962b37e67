/*
 * Injects TopicSyncProcessor and MessageSyncProcessor instances from eight providers built from
 * four modules. Gson, BullhornPrefs and the change publisher reach both processor kinds from the
 * same cached providers, so every processor injected by one component shares those objects. The
 * topic side also gets a topic data source and a MessageDispatcher2, and the message side a
 * MessageSyncRepository. The builder needs the dispatcher, repository and use-case modules, and it
 * creates the ConfigHolder itself because it has no setter for one.
 */
package app.bullhorn5;

import app.bullhorn.messaging.MessageDispatcher2;
import app.bullhorn.wiring.CacheFactory;
import app.bullhorn.wiring.ChatRepositoryFactory;
import app.bullhorn.wiring.ConfigHolder;
import app.bullhorn.wiring.RepositoryFactory;
import app.bullhorn.wiring.DataDaoFactory;
import app.bullhorn.wiring.DatabaseFactory;
import app.bullhorn.wiring.DispatcherProvider;
import app.bullhorn.wiring.GsonFactory;
import app.bullhorn.wiring.RepositoryProvider;
import app.bullhorn.wiring.SyncGatewayFactory;
import app.bullhorn.wiring.TopicDaoFactory;
import app.bullhorn.wiring.UseCaseProvider;
import app.bullhorn4.BullhornPrefs;
import app.sync2.SyncResultPublisher;
import bullhorn.sync.BullhornDataSource;
import bullhorn.sync.MessageSyncRepository;
import com.google.gson.Gson;
import com.valdano.appandroid.bullhorn.datasource.network.processor.MessageSyncProcessor;
import com.valdano.appandroid.bullhorn.datasource.network.processor.MessageSyncProcessor_MembersInjector;
import com.valdano.appandroid.bullhorn.datasource.network.processor.TopicSyncProcessor;
import com.valdano.appandroid.bullhorn.datasource.network.processor.TopicSyncProcessor_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SyncProcessorInjectorImpl implements BullhornSyncComponent
{
    private Provider gsonProvider;

    private Provider configProvider;

    private Provider topicRepositoryProvider;

    private Provider bullhornApiProvider;

    private Provider topicSyncApiContractProvider;

    private Provider changePublisherProvider;

    private Provider messageRepositoryProvider;

    private Provider messageSyncApiProvider;

    private final SyncProcessorInjectorImpl self = this;

    private final ConfigHolder module;

    private SyncProcessorInjectorImpl(DispatcherProvider dispatcherProviderParam, RepositoryProvider repositoryProviderParam, UseCaseProvider useCaseProviderParam, ConfigHolder configHolderParam) {

        this.module = configHolderParam;

        this.initialize(dispatcherProviderParam, repositoryProviderParam, useCaseProviderParam, configHolderParam);
    }

    public static SyncProcessorInjectorBuilder builder() {

        return new SyncProcessorInjectorBuilder();
    }

    private void initialize(DispatcherProvider dispatcherProviderParam, RepositoryProvider repositoryProviderParam, UseCaseProvider useCaseProviderParam, ConfigHolder configHolderParam) {

        this.gsonProvider = DoubleCheck.provider(GsonFactory.create(dispatcherProviderParam));

        this.configProvider = DoubleCheck.provider(CacheFactory.create(dispatcherProviderParam));

        // This must come before topicSyncApiContractProvider, which takes it and
        // bullhornApiProvider as inputs; a field still unassigned there would pass null into
        // ChatRepositoryFactory.
        this.topicRepositoryProvider = DoubleCheck.provider(TopicDaoFactory.create(repositoryProviderParam));

        // This provider is left uncached; its only consumer here, topicSyncApiContractProvider, is
        // cached, so it is fetched once per component through that path.
        this.bullhornApiProvider = RepositoryFactory.create(configHolderParam);

        // The ChatRepositoryFactory wiring matches MessageQueueInjectorImpl's
        // messageQueueProvider, but this component holds its own DoubleCheck. Caching is per
        // component, so any sharing across the two components would depend on the modules
        // themselves.
        this.topicSyncApiContractProvider = DoubleCheck.provider(ChatRepositoryFactory.create(useCaseProviderParam, topicRepositoryProvider, bullhornApiProvider));

        this.changePublisherProvider = DoubleCheck.provider(SyncGatewayFactory.create(dispatcherProviderParam));

        // topicRepositoryProvider and this provider use the same TopicDaoFactory and
        // DataDaoFactory pair that ChangeInjectorImpl casts to BullhornDataSource and
        // MessageSyncRepository.
        this.messageRepositoryProvider = DoubleCheck.provider(DataDaoFactory.create(repositoryProviderParam));

        this.messageSyncApiProvider = DoubleCheck.provider(DatabaseFactory.create(repositoryProviderParam));
    }

    private MessageSyncProcessor injectMessageSyncProcessor(MessageSyncProcessor messageSyncProcessorParam) {

        // All four writes draw from cached providers, so a second MessageSyncProcessor injected by
        // this component receives the identical Gson, prefs, repository and publisher.
        MessageSyncProcessor_MembersInjector.injectGson(messageSyncProcessorParam, (Gson) this.gsonProvider.get());

        MessageSyncProcessor_MembersInjector.injectCoreConfig(messageSyncProcessorParam, (BullhornPrefs) this.configProvider.get());

        MessageSyncProcessor_MembersInjector.injectMessageRepository(messageSyncProcessorParam, (MessageSyncRepository) this.messageRepositoryProvider.get());

        MessageSyncProcessor_MembersInjector.injectBullhornChangePublisher(messageSyncProcessorParam, (SyncResultPublisher) this.changePublisherProvider.get());
        return messageSyncProcessorParam;
    }

    private TopicSyncProcessor injectTopicSyncProcessor(TopicSyncProcessor topicSyncProcessorParam) {

        // Gson, BullhornPrefs and SyncResultPublisher come from the same providers used for
        // MessageSyncProcessor, so topic and message processors share them within one component.
        TopicSyncProcessor_MembersInjector.injectGson(topicSyncProcessorParam, (Gson) this.gsonProvider.get());

        TopicSyncProcessor_MembersInjector.injectBullhornConfig(topicSyncProcessorParam, (BullhornPrefs) this.configProvider.get());

        TopicSyncProcessor_MembersInjector.injectTopicRepository(topicSyncProcessorParam, (BullhornDataSource) this.topicRepositoryProvider.get());

        // The first call resolves the chat repository provider, which draws on
        // topicRepositoryProvider and bullhornApiProvider through ChatRepositoryFactory.
        TopicSyncProcessor_MembersInjector.injectBullhornSyncApiContract(topicSyncProcessorParam, (MessageDispatcher2) this.topicSyncApiContractProvider.get());

        TopicSyncProcessor_MembersInjector.injectBullhornChangePublisher(topicSyncProcessorParam, (SyncResultPublisher) this.changePublisherProvider.get());
        return topicSyncProcessorParam;
    }

    @Override
    public void injectTopicSync(TopicSyncProcessor topicSyncProcessorParam) {

        injectTopicSyncProcessor(topicSyncProcessorParam);
    }

    @Override
    public void injectMessageSync(MessageSyncProcessor messageSyncProcessorParam) {

        injectMessageSyncProcessor(messageSyncProcessorParam);
    }

    public static final class SyncProcessorInjectorBuilder
    {
        private DispatcherProvider contextModule;

        private RepositoryProvider networkModule;

        private UseCaseProvider storageModule;

        private ConfigHolder appModule;

        private SyncProcessorInjectorBuilder() {

        }

        public BullhornSyncComponent build() {

            // checkBuilderRequirement throws IllegalStateException for the first unset module,
            // checking in context, network, storage order.
            Preconditions.checkBuilderRequirement(this.contextModule, DispatcherProvider.class);
            Preconditions.checkBuilderRequirement(this.networkModule, RepositoryProvider.class);
            Preconditions.checkBuilderRequirement(this.storageModule, UseCaseProvider.class);
            // The builder has no setter for appModule, so the first build() always creates a
            // ConfigHolder, which is stored and reused by any later build().
            if (this.appModule == null) {
                this.appModule = new ConfigHolder();
            }
            return new SyncProcessorInjectorImpl(this.contextModule, this.networkModule, this.storageModule, this.appModule);
        }

        public SyncProcessorInjectorBuilder setContextModule(DispatcherProvider dispatcherProviderParam) {

            this.contextModule = Preconditions.checkNotNull(dispatcherProviderParam);
            return this;
        }

        public SyncProcessorInjectorBuilder setNetworkModule(RepositoryProvider repositoryProviderParam) {

            this.networkModule = Preconditions.checkNotNull(repositoryProviderParam);
            return this;
        }

        public SyncProcessorInjectorBuilder setStorageModule(UseCaseProvider useCaseProviderParam) {

            this.storageModule = Preconditions.checkNotNull(useCaseProviderParam);
            return this;
        }
    }
}
