/*
 * Wires the application's object graph as nested components: a singleton component that keeps
 * provider fields for its bindings, a retained component below it, and builders that create
 * activity and view-model components from those parents. Each object request goes through an
 * ObjectProvider whose get() switches on an integer id to pick one construction. Each construction
 * pulls its dependencies from other provider fields or from helper methods on the singleton
 * component. Because dependencies are fetched inside get(), objects are built lazily, and one
 * request can chain through the graph at the moment it is made. Builders need their inputs set
 * through setter calls before build() is invoked.
 */
package app.di;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import async.TaskScope;
import com.valdano.bookmark.network.StockBookmarkRequestProvider;
import com.valdano.database.AppDatabase;
import com.valdano.veldevia.boltwrapper.BoltLifecycleObserver;
import com.valdano.veldevia.boltwrapper.DispatcherService;
import com.valdano.veldevia.holdings.list.repository.HoldingsNetworkRepository;
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository;
import com.valdano.veldevia.login.ppi.PPIRepositoryImpl;
import com.valdano.veldevia.login.shared.repository.UserRepositoryImpl;
import com.valdano.veldevia.zennovio.contract.repository.ZennoVioNetworkRepository;
import com.valdano.veldevia.positions.list.repository.PositionNetworkRepository;

/**
 * Holds the component implementations as nested classes. These classes refer to one another, not
 * to AppComponent, and the retained component and the builders all point back to the one
 * SingletonComponentImpl passed to them at construction.
 */
public abstract class AppComponent {

    /**
     * Component scoped beneath the singleton one. It keeps a reference to its parent so that
     * everything it creates, including activity builders, can reach singleton bindings. Its own
     * binding is the retained lifetime.
     */
    private static final class RetainedComponentImpl extends RetainedComponent {
        /**
         * Assigned only in initialize(), which the constructor calls, so it is non-null once
         * construction finishes; retainedLifetime() reads it.
         */
        private providers.ObjectProvider retainedLifetimeProvider;
        /**
         * Self reference handed to the switching provider and to builders, so they receive the
         * concrete RetainedComponentImpl type rather than the abstract parent type.
         */
        private final RetainedComponentImpl retainedComponent = this;
        private final SingletonComponentImpl singletonComponent;

        private RetainedComponentImpl(SingletonComponentImpl singletonComponent) {
            this.singletonComponent = singletonComponent;
            // Must come after the singletonComponent assignment, because initialize() passes that
            // field to the switching provider; swapping the two lines would give the provider a
            // null parent.
            initialize();
        }

        private void initialize() {
            // Id 0 is the only id RetainedSwitchingProvider accepts. The CachedProvider wrapper
            // sits between retainedLifetime() and the switching provider, so every call goes
            // through this one wrapper instance instead of a fresh switching provider.
            retainedLifetimeProvider = inject.CachedProvider.wrap(
                    new RetainedSwitchingProvider(singletonComponent, retainedComponent, 0));
        }

        @Override
        public scopes.RetainedLifetime retainedLifetime() {
            // The provider returns Object, so this cast is where a mismatch between id and
            // expected type would surface as a ClassCastException.
            return (scopes.RetainedLifetime) retainedLifetimeProvider.get();
        }

        @Override
        public builders.ActivityBuilder activityBuilder() {
            // Each call returns a new builder with no activity set. Callers must supply one
            // through activity(...) before build(). All builders from this component share the
            // same singleton and retained parents.
            return new ActivityBuilderImpl(singletonComponent, retainedComponent);
        }

        /**
         * Single-binding dispatcher for the retained component: it stores the id chosen at
         * creation and resolves it only when get() runs.
         */
        private static final class RetainedSwitchingProvider implements providers.ObjectProvider {
            private final SingletonComponentImpl singletonComponent;
            private final RetainedComponentImpl retainedComponent;
            private final int id;

            RetainedSwitchingProvider(SingletonComponentImpl singletonComponent,
                                      RetainedComponentImpl retainedComponent, int id) {
                this.singletonComponent = singletonComponent;
                this.retainedComponent = retainedComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // No id other than 0 has a binding here. The AssertionError carries the offending
                // id, so an id of 1 fails with the message "1".
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // The instance comes from a static call, and neither stored component reference is
                // passed to it.
                return dagger.hilt.android.internal.managers.c_2.a();
            }
        }
    }

    /**
     * Collects the two inputs a view-model component needs, a SavedStateHandle and a
     * ViewModelLifetime, and passes them with both parent components to ViewModelComponentImpl.
     * The setters can be called in any order and repeated; the last value set wins.
     */
    private static final class ViewModelBuilderImpl implements builders.ViewModelBuilder {
        /**
         * Both input fields stay null until their setters run, and build() depends on them having
         * been set.
         */
        private SavedStateHandle savedStateHandle;
        private scopes.ViewModelLifetime viewModelLifetime;
        private final SingletonComponentImpl singletonComponent;
        private final RetainedComponentImpl retainedComponent;

        private ViewModelBuilderImpl(SingletonComponentImpl singletonComponent,
                                     RetainedComponentImpl retainedComponent) {
            this.singletonComponent = singletonComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ViewModelComponent build() {
            // Both inputs are checked before construction, so a missing setter call is caught here
            // instead of yielding a component that holds a null handle or lifetime.
            inject.Requirements.checkSet(savedStateHandle, SavedStateHandle.class);
            inject.Requirements.checkSet(viewModelLifetime, scopes.ViewModelLifetime.class);
            return new ViewModelComponentImpl(singletonComponent, retainedComponent, savedStateHandle,
                    viewModelLifetime);
        }

        @Override
        public ViewModelBuilderImpl savedStateHandle(SavedStateHandle handle) {
            // Null is rejected at the setter by checkNotNull, whose result is cast back to
            // SavedStateHandle. Returning this lets the setter calls be chained before build().
            savedStateHandle = (SavedStateHandle) inject.Requirements.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelBuilderImpl viewModelLifetime(scopes.ViewModelLifetime lifetime) {
            // Same null check as savedStateHandle; calling it a second time replaces the earlier
            // lifetime.
            viewModelLifetime = (scopes.ViewModelLifetime) inject.Requirements.checkNotNull(lifetime);
            return this;
        }
    }

    /**
     * Builder for activity components. It holds its one Activity input until build(), then hands
     * it to ActivityComponentImpl together with the singleton and retained parents.
     */
    private static final class ActivityBuilderImpl implements builders.ActivityBuilder {
        private Activity activity;
        private final SingletonComponentImpl singletonComponent;
        private final RetainedComponentImpl retainedComponent;

        private ActivityBuilderImpl(SingletonComponentImpl singletonComponent,
                                    RetainedComponentImpl retainedComponent) {
            this.singletonComponent = singletonComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ActivityBuilderImpl activity(Activity activity) {
            // A null activity is rejected here rather than at build(), and a second call
            // overwrites the first activity.
            this.activity = (Activity) inject.Requirements.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Guards against build() being called before activity(...), which would otherwise
            // leave the component with a null activity.
            inject.Requirements.checkSet(activity, Activity.class);
            return new ActivityComponentImpl(singletonComponent, retainedComponent, activity);
        }
    }

    /**
     * Application-wide component. Each provider field stands for one binding, and
     * SwitchingProvider cases read these fields whenever they need a dependency. A provider field
     * must be assigned before any case that reads it runs; otherwise that lookup dereferences
     * null.
     */
    private static final class SingletonComponentImpl extends SingletonComponent {
        private providers.ObjectProvider databaseDaosProvider;
        private providers.ObjectProvider accountStoreProvider;
        private providers.ObjectProvider pricingApiProvider;
        private providers.ObjectProvider onboardingStoreProvider;
        private providers.ObjectProvider profileStoreProvider;
        private providers.ObjectProvider userFlagStoreProvider;
        private providers.ObjectProvider transactionStoreProvider;
        private providers.ObjectProvider orderAlertStoreProvider;
        private providers.ObjectProvider homeSyncTaskProvider;
        private providers.ObjectProvider transactionRepositoryProvider;
        private providers.ObjectProvider positionNetworkRepositoryProvider;
        private providers.ObjectProvider positionsMapperProvider;
        private providers.ObjectProvider syncSchedulerProvider;
        private providers.ObjectProvider positionsCacheProvider;
        private providers.ObjectProvider syncExecutorProvider;
        private providers.ObjectProvider positionsRepositoryProvider;
        private providers.ObjectProvider transactionSyncProvider;
        private providers.ObjectProvider holdingsNetworkRepositoryProvider;
        private providers.ObjectProvider accountSyncTaskProvider;
        private providers.ObjectProvider holdingsCacheProvider;
        private providers.ObjectProvider frameCodecProvider;
        private providers.ObjectProvider holdingsMapperProvider;
        private providers.ObjectProvider eventChannelProvider;
        private providers.ObjectProvider holdingsCalculatorProvider;
        private providers.ObjectProvider boltStoreProvider;
        private providers.ObjectProvider holdingsRepositoryProvider;
        private providers.ObjectProvider dispatcherServiceProvider;
        private providers.ObjectProvider instrumentCacheProvider;
        private providers.ObjectProvider networkInfoProvider;
        private providers.ObjectProvider taskScopeProvider;
        private providers.ObjectProvider instrumentIndexProvider;
        private providers.ObjectProvider boltClientProvider;
        private providers.ObjectProvider chargesSourceProvider;
        private providers.ObjectProvider feedLifecycleBinderProvider;
        private providers.ObjectProvider chargesRepositoryProvider;
        private providers.ObjectProvider feedSourceProvider;
        private providers.ObjectProvider feedClientProvider;
        private providers.ObjectProvider feedConnectorProvider;
        private providers.ObjectProvider portfolioSyncTaskProvider;
        private providers.ObjectProvider notificationStoreProvider;
        private providers.ObjectProvider notificationEventsProvider;
        private providers.ObjectProvider watchListCacheProvider;
        private providers.ObjectProvider quoteAdapterProvider;
        private providers.ObjectProvider watchListRepositoryProvider;
        private providers.ObjectProvider codecAdapterProvider;
        private providers.ObjectProvider watchListSyncTaskProvider;
        private providers.ObjectProvider depthAdapterProvider;
        private providers.ObjectProvider syncTaskRegistryProvider;
        private providers.ObjectProvider notificationFeedProvider;
        private providers.ObjectProvider notificationHandlerProvider;
        private providers.ObjectProvider notificationActionHandlerProvider;
        private providers.ObjectProvider handlerRegistryProvider;
        private providers.ObjectProvider boltLifecycleObserverProvider;
        private providers.ObjectProvider jsonAdapterProvider;
        private providers.ObjectProvider configCacheProvider;
        private providers.ObjectProvider preferenceStoreProvider;
        private providers.ObjectProvider configRepositoryProvider;
        private providers.ObjectProvider appConfigInitializerProvider;
        private providers.ObjectProvider rateLimiterProvider;
        private providers.ObjectProvider rolloutEvaluatorProvider;
        private providers.ObjectProvider boltRequestHandlerProvider;
        private providers.ObjectProvider clockStoreProvider;
        private providers.ObjectProvider startupSyncTaskProvider;
        private providers.ObjectProvider clockOffsetSourceProvider;
        private providers.ObjectProvider userDaoProvider;
        private providers.ObjectProvider serverTimeRepositoryProvider;
        private providers.ObjectProvider ppiDataSourceProvider;
        private providers.ObjectProvider serverClockProvider;
        private providers.ObjectProvider ppiRepositoryProvider;
        private providers.ObjectProvider clockServiceProvider;
        private providers.ObjectProvider userStatusStoreProvider;
        private providers.ObjectProvider sessionStoreProvider;
        private providers.ObjectProvider settingsRepositoryProvider;
        private providers.ObjectProvider trackingIdsProvider;
        private providers.ObjectProvider trackerProvider;
        private providers.ObjectProvider appDatabaseProvider;
        private providers.ObjectProvider ordersSyncProvider;
        /**
         * Source of the application context. Switching cases turn it into a context through
         * AppContexts.of each time they construct something that needs one.
         */
        private final appcontext.AppContextModule appContextModule;
        private final core.CoreModule coreModule;

        /**
         * Shared factory for singleton bindings. Instead of one class per binding, each instance
         * carries an integer id, and get() builds the object for that id on demand. The component
         * reference gives each case access to the other providers and helper methods it needs.
         */
        private static final class SwitchingProvider implements providers.ObjectProvider {
            private final SingletonComponentImpl component;
            private final int id;

            SwitchingProvider(SingletonComponentImpl component, int id) {
                this.component = component;
                this.id = id;
            }

            @Override
            public Object get() {
                // Every id is routed to the single range method; an id with no case reaches its
                // default branch and throws.
                return createFirstRange();
            }

            // Creates the instance for binding ids 0 to 99.
            private Object createFirstRange() {
                // Each case returns a newly constructed or factory-made object and keeps no copy
                // itself. A dependency on another binding is resolved by calling that binding's
                // provider get() at this point, so one request can set off a chain of
                // constructions.
                switch (id) {
                    case 0:
                        // Cases 0, 3, 4, 7 and 8 need only the application context and reach no
                        // other binding.
                        return new appinfo.AppInfoSource(appcontext.AppContexts.of(component.appContextModule));
                    case 1:
                        // PreferenceStore takes its JSON adapter from jsonAdapterProvider, which
                        // is resolved at the moment this case runs.
                        return new prefs.PreferenceStore(appcontext.AppContexts.of(component.appContextModule),
                                (jsonio.JsonAdapter) component.jsonAdapterProvider.get());
                    case 2:
                        // The JSON adapter gets a new default config each time this case runs and
                        // depends on no other binding.
                        return new jsonio.JsonAdapter(new jsonio.JsonAdapterConfig());
                    case 3:
                        return new display.DisplayInfoSource(appcontext.AppContexts.of(component.appContextModule));
                    case 4:
                        return new device.DeviceInfoSource(appcontext.AppContexts.of(component.appContextModule));
                    case 5:
                        return new device.DeviceIdGenerator();
                    case 6:
                        return new device.DeviceStorage(appcontext.AppContexts.of(component.appContextModule),
                                new device.DeviceStorageConfig());
                    case 7:
                        return new connectivity.ConnectivitySource(
                                appcontext.AppContexts.of(component.appContextModule));
                    case 8:
                        return new locale.LocaleSource(appcontext.AppContexts.of(component.appContextModule));
                    case 9:
                        // Unlike most cases, all four analytics collaborators come from helper
                        // methods on the component rather than from provider fields, so each
                        // construction makes those method calls.
                        return new AnalyticsSetup(component.analyticsNetworkContract(), component.eventDispatcher(),
                                component.eventQueue(), component.analyticsSession(),
                                appcontext.AppContexts.of(component.appContextModule));
                    case 10:
                        // The clock bindings form a chain. The clock service requests the server
                        // clock and the offset source; the server clock requests the offset source
                        // and the server time repository; the offset source requests the clock
                        // store. One request for id 10 therefore reaches four more provider
                        // fields.
                        return new clock.ClockService((clock.ServerClock) component.serverClockProvider.get(),
                                (clock.ClockOffsetSource) component.clockOffsetSourceProvider.get());
                    case 11:
                        return new clock.ServerClock((clock.ClockOffsetSource) component.clockOffsetSourceProvider.get(),
                                (ServerTimeRepository) component.serverTimeRepositoryProvider.get());
                    case 12:
                        return new clock.ClockOffsetSource((clock.ClockStore) component.clockStoreProvider.get());
                    case 13:
                        return new clock.ClockStore(appcontext.AppContexts.of(component.appContextModule));
                    case 14:
                        return new ServerTimeRepository(appcontext.AppContexts.of(component.appContextModule));
                    case 15:
                        return new session.SessionStoreImpl(appcontext.AppContexts.of(component.appContextModule));
                    case 16:
                        return new settings.SettingsRepositoryImpl(
                                (prefs.PreferenceStore) component.preferenceStoreProvider.get());
                    case 17:
                        // The sync runner pairs settings with the task registry. Because the
                        // registry is fetched here, building the runner also requests the registry
                        // and, through it, every sync task.
                        return new syncrunner.SyncRunner(
                                (settings.SettingsRepository) component.settingsRepositoryProvider.get(),
                                (syncregistry.SyncTaskRegistry) component.syncTaskRegistryProvider.get());
                    case 18:
                        // The registry receives five task instances, each from its own provider.
                        // Since they are fetched with get() rather than passed as providers,
                        // creating the registry asks every task provider for an instance at once.
                        return new syncregistry.SyncTaskRegistryImpl(
                                (synctasks.AccountSyncTask) component.accountSyncTaskProvider.get(),
                                (synctasks.StartupSyncTask) component.startupSyncTaskProvider.get(),
                                (synctasks.HomeSyncTask) component.homeSyncTaskProvider.get(),
                                (synctasks.PortfolioSyncTask) component.portfolioSyncTaskProvider.get(),
                                (synctasks.WatchListSyncTask) component.watchListSyncTaskProvider.get());
                    case 19:
                        // The account sync task takes seven collaborators. These include the
                        // database DAOs, whose own case requests the application database, and
                        // transaction sync, which pulls in the store, repository, scheduler and
                        // executor.
                        return new synctasks.AccountSyncTask((dbaccess.DatabaseDaos) component.databaseDaosProvider.get(),
                                (prefs.PreferenceStore) component.preferenceStoreProvider.get(),
                                (account.AccountStore) component.accountStoreProvider.get(),
                                (onboarding.OnboardingStore) component.onboardingStoreProvider.get(),
                                (profile.ProfileStore) component.profileStoreProvider.get(),
                                (userflags.UserFlagStore) component.userFlagStoreProvider.get(),
                                (txsync.TransactionSync) component.transactionSyncProvider.get());
                    case 20:
                        // DatabaseDaos wraps the AppDatabase from appDatabaseProvider. The user
                        // and transaction DAO factories in other cases start from DatabaseDaos
                        // rather than from the database itself.
                        return new dbaccess.DatabaseDaos((AppDatabase) component.appDatabaseProvider.get());
                    case 21:
                        return dbfactory.AppDatabaseFactory.create(appcontext.AppContexts.of(component.appContextModule));
                    case 22:
                        // ParserFactory.create() is called again in each case that needs a parser,
                        // such as 22, 24, 25, 27 and 31, rather than taking one from a provider
                        // field.
                        return new account.AccountStore(appcontext.AppContexts.of(component.appContextModule),
                                parsing.ParserFactory.create());
                    case 23:
                        return new onboarding.OnboardingStore(appcontext.AppContexts.of(component.appContextModule));
                    case 24:
                        return new profile.ProfileStore(appcontext.AppContexts.of(component.appContextModule),
                                parsing.ParserFactory.create());
                    case 25:
                        return new userflags.UserFlagStore(appcontext.AppContexts.of(component.appContextModule),
                                parsing.ParserFactory.create());
                    case 26:
                        // Transaction sync combines the store, repository, scheduler and executor.
                        // The repository, scheduler and executor cases also request the store, and
                        // the executor also requests the scheduler, so those providers are
                        // consulted more than once during one request.
                        return new txsync.TransactionSyncImpl(
                                (txstore.TransactionStore) component.transactionStoreProvider.get(),
                                (txnetwork.TransactionRepository) component.transactionRepositoryProvider.get(),
                                (com.valdano.veldevia.transactioncore.sync.SyncScheduler)
                                        component.syncSchedulerProvider.get(),
                                (com.valdano.veldevia.transactioncore.sync.SyncExecutor)
                                        component.syncExecutorProvider.get());
                    case 27:
                        return new txstore.TransactionStore(parsing.ParserFactory.create(),
                                appcontext.AppContexts.of(component.appContextModule));
                    case 28:
                        // The repository reads the transaction store through its provider and
                        // takes the API and mapper from component methods.
                        return new txnetwork.TransactionRepository(appcontext.AppContexts.of(component.appContextModule),
                                (txstore.TransactionStore) component.transactionStoreProvider.get(),
                                component.transactionApi(), component.transactionMapper());
                    case 29:
                        return txdao.TransactionDaoFactory.create(
                                (dbaccess.DatabaseDaos) component.databaseDaosProvider.get());
                    case 30:
                        {
                            // The factory builds the scheduler from the context and the
                            // transaction store, and the result passes through injectSyncScheduler
                            // before being returned. Callers therefore only receive the scheduler
                            // after that injection step.
                            SingletonComponentImpl owner = component;
                            return owner.injectSyncScheduler(syncfactory.SchedulerFactory.create(
                                    appcontext.AppContexts.of(owner.appContextModule),
                                    (txstore.TransactionStore) component.transactionStoreProvider.get()));
                        }
                    case 31:
                        return new txparser.TransactionParser(parsing.ParserFactory.create());
                    case 32:
                        {
                            SingletonComponentImpl owner = component;
                            // Same two-step pattern as case 30: build through a factory, then pass
                            // the result to injectSyncExecutor. The factory takes the scheduler
                            // from syncSchedulerProvider, so building the executor also requests a
                            // scheduler.
                            return owner.injectSyncExecutor(syncfactory.ExecutorFactory.create(
                                    appcontext.AppContexts.of(owner.appContextModule),
                                    (txstore.TransactionStore) component.transactionStoreProvider.get(),
                                    (com.valdano.veldevia.transactioncore.sync.SyncScheduler)
                                            component.syncSchedulerProvider.get()));
                        }
                    case 33:
                        // Seven providers are passed as they are, not resolved with get(). None of
                        // their objects is requested while the startup task is constructed; the
                        // task can request them later.
                        return new synctasks.StartupSyncTask(component.clockServiceProvider,
                                component.handlerRegistryProvider, component.boltLifecycleObserverProvider,
                                component.appConfigInitializerProvider, component.rolloutEvaluatorProvider,
                                component.boltRequestHandlerProvider, component.transactionSyncProvider);
                    case 34:
                        // Also takes providers rather than instances, which defers construction of
                        // the feed client, the connector and both notification handlers until the
                        // registry asks for them.
                        return new handlers.HandlerRegistry(component.feedClientProvider, component.feedConnectorProvider,
                                component.notificationHandlerProvider, component.notificationActionHandlerProvider);
                    case 35:
                        // FeedScopes.create() is called here and again in case 45, so the feed
                        // client and the feed source each receive the result of a separate call.
                        return new feed.FeedClient(appcontext.AppContexts.of(component.appContextModule),
                                feedscope.FeedScopes.create(), component.feedDecoder(),
                                (settings.SettingsRepository) component.settingsRepositoryProvider.get(),
                                (feedlife.FeedLifecycleBinder) component.feedLifecycleBinderProvider.get(),
                                (feedsource.FeedSource) component.feedSourceProvider.get());
                    case 36:
                        // The frame codec gets a new default config on each construction and
                        // depends on no other binding.
                        return new feedcodec.FrameCodec(new feedcodec.FrameCodecConfig());
                    case 37:
                        return new events.EventChannelImpl(component.eventSink());
                    case 38:
                        return new feedlife.FeedLifecycleBinder(
                                (settings.SettingsRepository) component.settingsRepositoryProvider.get(),
                                component.appLifecycleSubscriptionHandler());
                    case 39:
                        // The Bolt client takes the dispatcher service, network info and task
                        // scope from providers, and its configuration from a component method. The
                        // dispatcher service in turn requests the Bolt store, so this request
                        // reaches four provider fields before the client exists.
                        return new bolt3.BoltClient((DispatcherService) component.dispatcherServiceProvider.get(),
                                (netinfo.NetworkInfo) component.networkInfoProvider.get(), component.boltConfig(),
                                (TaskScope) component.taskScopeProvider.get());
                    case 40:
                        return new DispatcherService((boltstore.BoltStore) component.boltStoreProvider.get());
                    case 41:
                        return new boltstore.BoltStore(appcontext.AppContexts.of(component.appContextModule));
                    case 42:
                        return new netinfo.NetworkInfo(appcontext.AppContexts.of(component.appContextModule));
                    case 43:
                        // The task scope comes from a static factory with no input from the
                        // component.
                        return asyncfactory.TaskScopes.create();
                    case 44:
                        // The connection monitor combines the Bolt client, network info and
                        // settings with a foreground state source created by a
                        // ForegroundStates.create() call in this case.
                        return new boltmonitor.BoltConnectionMonitor((bolt3.BoltClient) component.boltClientProvider.get(),
                                foreground.ForegroundStates.create(),
                                (netinfo.NetworkInfo) component.networkInfoProvider.get(),
                                (settings.SettingsRepository) component.settingsRepositoryProvider.get());
                    case 45:
                        // The feed source mixes provider-backed bindings, such as the clock
                        // service, with objects made by factory calls right here: a parser, a feed
                        // scope, feed options and feed timing. Its credentials come from a
                        // component method.
                        return new feedsource.FeedSourceImpl(appcontext.AppContexts.of(component.appContextModule),
                                parsing.ParserFactory.create(), feedscope.FeedScopes.create(),
                                (clock.ClockService) component.clockServiceProvider.get(),
                                feedoptions.FeedOptionsFactory.create(), component.feedCredentials(),
                                feedoptions.FeedTimingFactory.create());
                    case 46:
                        return new feed.FeedConnector((feedsource.FeedSource) component.feedSourceProvider.get());
                    case 47:
                        // The notification builder, channel setup and settings come from component
                        // methods, while the store, feed and events come from providers. Building
                        // the feed also requests the clock service and three adapters.
                        return new app.init.NotificationHandler(appcontext.AppContexts.of(component.appContextModule),
                                parsing.ParserFactory.create(),
                                (notifystore.NotificationStore) component.notificationStoreProvider.get(),
                                component.notificationBuilder(),
                                (notifyfeed.NotificationFeed) component.notificationFeedProvider.get(),
                                (notifyevents.NotificationEvents) component.notificationEventsProvider.get(),
                                component.channelSetup(), component.notificationSettings());
                    case 48:
                        return new notifystore.NotificationStore(appcontext.AppContexts.of(component.appContextModule));
                    case 49:
                        // NotificationEvents, the tracker and the event forwarder all draw on
                        // eventChannelProvider for the event channel.
                        return new notifyevents.NotificationEvents(
                                (events.EventChannel) component.eventChannelProvider.get());
                    case 50:
                        return new notifyfeed.NotificationFeedImpl(appcontext.AppContexts.of(component.appContextModule),
                                (clock.ClockService) component.clockServiceProvider.get(),
                                (quotebridge.QuoteAdapter) component.quoteAdapterProvider.get(),
                                (codecbridge.CodecAdapter) component.codecAdapterProvider.get(),
                                (depthbridge.DepthAdapter) component.depthAdapterProvider.get());
                    case 51:
                        return new quotebridge.QuoteAdapterImpl(component.quoteSource());
                    case 52:
                        // The codec adapter reads frameCodecProvider, so it receives the frame
                        // codec binding rather than building its own codec.
                        return new codecbridge.CodecAdapterImpl((feedcodec.FrameCodec) component.frameCodecProvider.get());
                    case 53:
                        return new depthbridge.DepthAdapterImpl(component.depthSource());
                    case 54:
                        return new notify.NotificationActionHandler(
                                appcontext.AppContexts.of(component.appContextModule), parsing.ParserFactory.create(),
                                (notifyevents.NotificationEvents) component.notificationEventsProvider.get(),
                                component.notificationBuilder(), component.channelActions(),
                                (notifyfeed.NotificationFeed) component.notificationFeedProvider.get(),
                                (settings.SettingsRepository) component.settingsRepositoryProvider.get(),
                                component.notificationSettings());
                    case 55:
                        // The observer makes its own ForegroundStates.create() call, separate from
                        // the one made for the connection monitor.
                        return new BoltLifecycleObserver((bolt3.BoltClient) component.boltClientProvider.get(),
                                (settings.SettingsRepository) component.settingsRepositoryProvider.get(),
                                foreground.ForegroundStates.create());
                    case 56:
                        // The config initializer needs the repository from
                        // configRepositoryProvider and a snapshot from a component method; case 57
                        // constructs a ConfigRepository from configLoader().
                        return new AppConfigInitializer(
                                (com.valdano.configmanager.ConfigRepository) component.configRepositoryProvider.get(),
                                component.configSnapshot());
                    case 57:
                        return new com.valdano.configmanager.ConfigRepository(component.configLoader());
                    case 58:
                        return new com.valdano.configmanager.ConfigNetworkSource(component.responseTransformer(),
                                component.configEndpoints(),
                                (settings.SettingsRepository) component.settingsRepositoryProvider.get(),
                                appcontext.AppContexts.of(component.appContextModule),
                                (com.valdano.configmanager.ConfigCache) component.configCacheProvider.get());
                    case 59:
                        // The config cache and the config network source each call
                        // configEndpoints(), so each receives the result of its own call.
                        return new com.valdano.configmanager.ConfigCache(parsing.ParserFactory.create(),
                                appcontext.AppContexts.of(component.appContextModule), component.configEndpoints());
                    case 60:
                        return new experiments.ExperimentManager(component.experimentStore());
                    case 61:
                        return new rollout.RolloutEvaluator(component.flagReader(), component.experimentSource());
                    case 62:
                        // The rate limiter needs the clock service, so requesting it also triggers
                        // the clock chain of server clock, offset source, clock store and server
                        // time repository.
                        return new limits.RateLimiterImpl((clock.ClockService) component.clockServiceProvider.get(),
                                component.flagReader());
                    case 63:
                        return new bolt.BoltRequestHandler((bolt3.BoltClient) component.boltClientProvider.get());
                    case 64:
                        // The widest case shown, with fourteen constructor arguments. Seven come
                        // from provider lookups (settings, handler registry, tracker, orders sync,
                        // rate limiter, session store and order alert store), and the rest from
                        // the context and component methods. Resolving it requests an object from
                        // each of those seven providers.
                        return new synctasks.HomeSyncTask(appcontext.AppContexts.of(component.appContextModule),
                                (settings.SettingsRepository) component.settingsRepositoryProvider.get(),
                                component.homeConfig(), component.appEventLogger(),
                                (handlers.HandlerRegistry) component.handlerRegistryProvider.get(),
                                (tracking.Tracker) component.trackerProvider.get(),
                                (orders.OrdersSync) component.ordersSyncProvider.get(),
                                (limits.RateLimiter) component.rateLimiterProvider.get(), component.marketDataSource(),
                                component.ledgerRepository(), component.eventRouter(),
                                (app.session2.SessionStore) component.sessionStoreProvider.get(),
                                (orderalerts.OrderAlertStore) component.orderAlertStoreProvider.get(),
                                component.bannerSource());
                    case 65:
                        // Builds the user repository from the account store, preferences,
                        // settings, user DAO and user status store. The status store requests the
                        // PPI repository, which requests the PPI data source, which requests the
                        // account and session stores.
                        return new UserRepositoryImpl(appcontext.AppContexts.of(component.appContextModule),
                                parsing.ParserFactory.create(), (account.AccountStore) component.accountStoreProvider.get(),
                                (prefs.PreferenceStore) component.preferenceStoreProvider.get(),
                                (settings.SettingsRepository) component.settingsRepositoryProvider.get(),
                                (userdao.UserDao) component.userDaoProvider.get(),
                                (settings.SettingsRepository) component.settingsRepositoryProvider.get(),
                                (userstatus.UserStatusStore) component.userStatusStoreProvider.get());
                    case 66:
                        // The user DAO comes from a factory over DatabaseDaos, so it shares the
                        // same route back to the application database that case 29 uses for
                        // transactions.
                        return userdaofactory.UserDaoFactory.create(
                                (dbaccess.DatabaseDaos) component.databaseDaosProvider.get());
                    case 67:
                        return new userstatus.UserStatusStore(appcontext.AppContexts.of(component.appContextModule),
                                (ppi.PpiRepository) component.ppiRepositoryProvider.get());
                    case 68:
                        return new PPIRepositoryImpl(appcontext.AppContexts.of(component.appContextModule),
                                (ppisource.PpiDataSource) component.ppiDataSourceProvider.get());
                    case 69:
                        return new ppisource.PpiDataSource((account.AccountStore) component.accountStoreProvider.get(),
                                (app.session2.SessionStore) component.sessionStoreProvider.get());
                    case 70:
                        // The tracker needs settings, tracking ids and the event channel, each
                        // taken from its provider.
                        return new tracking.Tracker((settings.SettingsRepository) component.settingsRepositoryProvider.get(),
                                (trackingids.TrackingIds) component.trackingIdsProvider.get(),
                                (events.EventChannel) component.eventChannelProvider.get());
                    case 71:
                        return new trackingids.TrackingIds();
                    case 72:
                        // OrdersSync gets parsers from OrderParsers.create() and a new OrderMapper
                        // on every construction; only its source comes from the component.
                        return new orders.OrdersSync(orderparsers.OrderParsers.create(), new ordersmap.OrderMapper(),
                                component.ordersSource());
                    case 73:
                        return new ZennoVioNetworkRepository(appcontext.AppContexts.of(component.appContextModule));
                    case 74:
                        return new pricing.PricingApi(appcontext.AppContexts.of(component.appContextModule));
                    case 75:
                        return new jsonstore.JsonPreferenceStore((jsonio.JsonAdapter) component.jsonAdapterProvider.get());
                    case 76:
                        return new featuregate.FeatureGate(
                                (settings.SettingsRepository) component.settingsRepositoryProvider.get());
                    case 77:
                        return new eventrouting.EventForwarder((events.EventChannel) component.eventChannelProvider.get());
                    case 78:
                        return new orderalerts.OrderAlertStore(appcontext.AppContexts.of(component.appContextModule));
                    case 79:
                        // Portfolio sync ties positions and holdings together. Both repositories
                        // come from providers whose own cases reach network repositories, mappers
                        // and caches, while market data and valuation come from component methods.
                        return new synctasks.PortfolioSyncTask(
                                (positions.PositionsRepository) component.positionsRepositoryProvider.get(),
                                component.marketDataSource(),
                                (holdings.HoldingsRepository) component.holdingsRepositoryProvider.get(),
                                component.valuationService());
                    case 80:
                        // Follows the same split as holdings: a network repository, a mapper and a
                        // cache, each from its own provider. The holdings repository adds a
                        // calculator.
                        return new positions.PositionsRepositoryImpl(
                                (PositionNetworkRepository) component.positionNetworkRepositoryProvider.get(),
                                (positions.PositionsMapper) component.positionsMapperProvider.get(),
                                (positionscache.PositionsCache) component.positionsCacheProvider.get());
                    case 81:
                        return new PositionNetworkRepository(appcontext.AppContexts.of(component.appContextModule));
                    case 82:
                        return new positions.PositionsMapperImpl();
                    case 83:
                        return new positionscache.PositionsCache(appcontext.AppContexts.of(component.appContextModule));
                    case 84:
                        return new holdings.HoldingsRepositoryImpl(
                                (HoldingsNetworkRepository) component.holdingsNetworkRepositoryProvider.get(),
                                (holdingscache.HoldingsCache) component.holdingsCacheProvider.get(),
                                (holdings.HoldingsMapper) component.holdingsMapperProvider.get(),
                                (holdingscalc.HoldingsCalculator) component.holdingsCalculatorProvider.get());
                    case 85:
                        return new HoldingsNetworkRepository(appcontext.AppContexts.of(component.appContextModule));
                    case 86:
                        return new holdingscache.HoldingsCache(appcontext.AppContexts.of(component.appContextModule));
                    case 87:
                        return new holdings.HoldingsMapperImpl();
                    case 88:
                        return new holdingscalc.HoldingsCalculatorImpl();
                    case 89:
                        // OrderValidator gets new validation rules on each construction and
                        // charges from chargesRepositoryProvider. Building the charges repository
                        // requests the charges source and the pricing API, and the charges source
                        // requests the pricing API again.
                        return new ordering.OrderValidator(new ordering.OrderValidationRules(),
                                (charges.ChargesRepository) component.chargesRepositoryProvider.get());
                    case 90:
                        return new charges.ChargesRepositoryImpl(component.marketDataSource(),
                                (chargessource.ChargesSource) component.chargesSourceProvider.get(),
                                (pricing.PricingApi) component.pricingApiProvider.get());
                    case 91:
                        return new chargessource.ChargesSource((pricing.PricingApi) component.pricingApiProvider.get(),
                                component.instrumentSource());
                    case 92:
                        // Instrument lookup and instrument search both read
                        // instrumentCacheProvider, so they share whatever object that provider
                        // returns.
                        return new instruments.InstrumentLookup(component.marketDataSource(),
                                (instrumentcache.InstrumentCache) component.instrumentCacheProvider.get());
                    case 93:
                        return new instrumentcache.InstrumentCacheImpl();
                    case 94:
                        return new instruments.InstrumentSearch(
                                (instruments.InstrumentIndex) component.instrumentIndexProvider.get(),
                                component.marketDataSource(),
                                (instrumentcache.InstrumentCache) component.instrumentCacheProvider.get());
                    case 95:
                        return new instruments.InstrumentIndex(component.marketDataSource());
                    case 96:
                        // The summary reads the holdings repository, calculator and cache from
                        // providers. The repository's own construction also requests the
                        // calculator and the cache.
                        return new holdingssummary.HoldingsSummary(
                                (holdings.HoldingsRepository) component.holdingsRepositoryProvider.get(),
                                (holdingscalc.HoldingsCalculator) component.holdingsCalculatorProvider.get(),
                                (holdingscache.HoldingsCache) component.holdingsCacheProvider.get());
                    case 97:
                        return new synctasks.WatchListSyncTask(
                                (app.model3.WatchListRepository) component.watchListRepositoryProvider.get());
                    case 98:
                        // The watch-list repository comes from a static factory rather than a
                        // constructor. It combines three component methods with the cache from
                        // watchListCacheProvider.
                        return watchlistfactory.WatchListRepositories.create(component.watchListNetworkRepository(),
                                component.watchListDao(), component.bookmarkStore(),
                                (watchlist.WatchListCache) component.watchListCacheProvider.get());
                    case 99:
                        return new StockBookmarkRequestProvider(appcontext.AppContexts.of(component.appContextModule));
                    // An id below 0 or above 99 reaches this branch and fails with an
                    // AssertionError that carries the id.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }
}
