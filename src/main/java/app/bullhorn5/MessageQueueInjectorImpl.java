/*
 * Builds one graph of fourteen providers from four modules and uses it to fill two kinds of
 * target: MessagingApiProvider gets six lazy API contracts, and MessageSyncRepository gets its
 * sync API contract directly. Later providers take earlier ones as inputs, so initialize must
 * assign them in dependency order. All but queueConfigProvider are DoubleCheck-wrapped, which
 * makes each one a single instance per component, so the object behind messageQueueProvider is the
 * same for both targets. The builder requires three modules and always makes its own ConfigHolder.
 */
package app.bullhorn5;

import app.bullhorn.messaging.MessageDispatcher2;
import app.bullhorn.wiring.BullhornServiceFactory;
import app.bullhorn.wiring.CacheFactory;
import app.bullhorn.wiring.ChatRepositoryFactory;
import app.bullhorn.wiring.ConfigHolder;
import app.bullhorn.wiring.RepositoryFactory;
import app.bullhorn.wiring.DataDaoFactory;
import app.bullhorn.wiring.DispatcherFactory;
import app.bullhorn.wiring.DispatcherProvider;
import app.bullhorn.wiring.MessageReaderFactory;
import app.bullhorn.wiring.MessageRepositoryFactory;
import app.bullhorn.wiring.RegistryFactory;
import app.bullhorn.wiring.RepositoryProvider;
import app.bullhorn.wiring.SubSystemRegistrationFactory;
import app.bullhorn.wiring.SyncUseCaseFactory;
import app.bullhorn.wiring.TopicDaoFactory;
import app.bullhorn.wiring.TopicRepositoryFactory;
import app.bullhorn.wiring.UseCaseProvider;
import app.bullhorn.wiring.WorkerFactory;
import app.messaging3.MessagingApiProvider;
import app.messaging3.PropertySetters;
import bullhorn.sync.MessageSyncRepository;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessageQueueInjectorImpl implements MessageComponent
{
    private Provider httpConfigProvider;

    private Provider sessionStoreProvider;

    private Provider messageSyncDaoProvider;

    private Provider topicSyncDaoProvider;

    private Provider syncStateProvider;

    private Provider apiClientProvider;

    private Provider messageStoreProvider;

    private Provider retrofitProvider;

    private Provider queueConfigProvider;

    private Provider messageQueueProvider;

    private Provider messageDaoProvider;

    private Provider dispatchStoreProvider;

    private Provider responseParserProvider;

    private Provider errorHandlerProvider;

    private final MessageQueueInjectorImpl self = this;

    private MessageQueueInjectorImpl(UseCaseProvider useCaseProviderParam, RepositoryProvider repositoryProviderParam, DispatcherProvider dispatcherProviderParam, ConfigHolder configHolderParam) {

        this.initialize(useCaseProviderParam, repositoryProviderParam, dispatcherProviderParam, configHolderParam);
    }

    public static MessageQueueInjectorBuilder builder() {

        return new MessageQueueInjectorBuilder();
    }

    private void initialize(UseCaseProvider useCaseProviderParam, RepositoryProvider repositoryProviderParam, DispatcherProvider dispatcherProviderParam, ConfigHolder configHolderParam) {

        // httpConfigProvider and sessionStoreProvider must be assigned before
        // messageSyncDaoProvider reads them; reading either field earlier would pass null into
        // MessageReaderFactory.
        this.httpConfigProvider = DoubleCheck.provider(DataDaoFactory.create(repositoryProviderParam));

        this.sessionStoreProvider = DoubleCheck.provider(CacheFactory.create(dispatcherProviderParam));

        this.messageSyncDaoProvider = DoubleCheck.provider(MessageReaderFactory.create(useCaseProviderParam, this.httpConfigProvider, this.sessionStoreProvider));

        this.topicSyncDaoProvider = DoubleCheck.provider(DispatcherFactory.create(dispatcherProviderParam));

        this.syncStateProvider = DoubleCheck.provider(SubSystemRegistrationFactory.create(dispatcherProviderParam));

        this.apiClientProvider = DoubleCheck.provider(RegistryFactory.create(dispatcherProviderParam));

        // The three providers above, all from the DispatcherProvider module, feed this one, so it
        // must be assigned after them.
        this.messageStoreProvider = DoubleCheck.provider(BullhornServiceFactory.create(useCaseProviderParam, this.topicSyncDaoProvider, this.syncStateProvider, this.apiClientProvider));

        // retrofitProvider feeds four later providers: the message queue, message DAO, response
        // parser and error handler. Because it is cached, they all receive one shared instance.
        this.retrofitProvider = DoubleCheck.provider(TopicDaoFactory.create(repositoryProviderParam));

        // This provider is not wrapped in DoubleCheck, so the component keeps no copy of it. Its
        // only consumer, messageQueueProvider, is cached, so through that path it is fetched once
        // per component.
        this.queueConfigProvider = RepositoryFactory.create(configHolderParam);

        this.messageQueueProvider = DoubleCheck.provider(ChatRepositoryFactory.create(useCaseProviderParam, this.retrofitProvider, queueConfigProvider));

        this.messageDaoProvider = DoubleCheck.provider(WorkerFactory.create(dispatcherProviderParam, this.retrofitProvider));

        // This provider shares sessionStoreProvider with messageSyncDaoProvider, so both consumers
        // see the same session store object.
        this.dispatchStoreProvider = DoubleCheck.provider(MessageRepositoryFactory.create(useCaseProviderParam, this.messageDaoProvider, this.sessionStoreProvider));

        this.responseParserProvider = DoubleCheck.provider(SyncUseCaseFactory.create(useCaseProviderParam, this.httpConfigProvider, this.retrofitProvider));

        this.errorHandlerProvider = DoubleCheck.provider(TopicRepositoryFactory.create(useCaseProviderParam, this.retrofitProvider));
    }

    private MessagingApiProvider injectQueueFields(MessagingApiProvider messagingApiProviderParam) {

        // DoubleCheck.lazy defers creation until the MessagingApiProvider calls get() on the Lazy.
        // Because each wrapped provider is already cached, every Lazy from this component yields
        // the same object that direct injection would.
        PropertySetters.setMessageProviderApiContract(messagingApiProviderParam, DoubleCheck.lazy(this.messageSyncDaoProvider));

        PropertySetters.setMessageApiContract(messagingApiProviderParam, DoubleCheck.lazy(this.messageStoreProvider));

        PropertySetters.setBullhornSyncApiContract(messagingApiProviderParam, DoubleCheck.lazy(this.messageQueueProvider));

        PropertySetters.setNotificationApiContract(messagingApiProviderParam, DoubleCheck.lazy(this.dispatchStoreProvider));

        PropertySetters.setChatApiContract(messagingApiProviderParam, DoubleCheck.lazy(this.responseParserProvider));

        PropertySetters.setTopicApiContract(messagingApiProviderParam, DoubleCheck.lazy(this.errorHandlerProvider));
        return messagingApiProviderParam;
    }

    private MessageSyncRepository injectSyncWorker(MessageSyncRepository messageSyncRepositoryParam) {

        // This is the same cached instance as the Lazy passed to setBullhornSyncApiContract, but
        // fetched eagerly, so injecting a repository resolves messageQueueProvider and its inputs
        // at once.
        messageSyncRepositoryParam.bullhornSyncApiContract = (MessageDispatcher2) this.messageQueueProvider.get();
        return messageSyncRepositoryParam;
    }

    @Override
    public void inject(MessageSyncRepository messageSyncRepositoryParam) {

        injectSyncWorker(messageSyncRepositoryParam);
    }

    @Override
    public void injectMessagingApi(MessagingApiProvider messagingApiProviderParam) {

        injectQueueFields(messagingApiProviderParam);
    }

    public static final class MessageQueueInjectorBuilder
    {
        private UseCaseProvider dbModule;

        private RepositoryProvider networkModule;

        private DispatcherProvider contextModule;

        private ConfigHolder appModule;

        private MessageQueueInjectorBuilder() {

        }

        public MessageComponent build() {

            // The modules are checked in database, network, context order, and
            // checkBuilderRequirement throws IllegalStateException for the first unset one.
            Preconditions.checkBuilderRequirement(this.dbModule, UseCaseProvider.class);
            Preconditions.checkBuilderRequirement(this.networkModule, RepositoryProvider.class);
            Preconditions.checkBuilderRequirement(this.contextModule, DispatcherProvider.class);
            // The builder has no setter for appModule, so this branch always runs on the first
            // build(); the new ConfigHolder is stored and reused by later build() calls on the
            // same builder.
            if (this.appModule == null) {
                this.appModule = new ConfigHolder();
            }
            return new MessageQueueInjectorImpl(this.dbModule, this.networkModule, this.contextModule, this.appModule);
        }

        public MessageQueueInjectorBuilder setContextModule(DispatcherProvider dispatcherProviderParam) {

            this.contextModule = Preconditions.checkNotNull(dispatcherProviderParam);
            return this;
        }

        public MessageQueueInjectorBuilder setNetworkModule(RepositoryProvider repositoryProviderParam) {

            this.networkModule = Preconditions.checkNotNull(repositoryProviderParam);
            return this;
        }

        public MessageQueueInjectorBuilder setDbModule(UseCaseProvider useCaseProviderParam) {

            this.dbModule = Preconditions.checkNotNull(useCaseProviderParam);
            return this;
        }
    }
}
