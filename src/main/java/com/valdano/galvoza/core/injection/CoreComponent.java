/*
 * Assembles the notification core's object graph from one GalvozaServices module and hands out the
 * finished objects through the AppComponent methods. A Builder collects the module, and build()
 * creates ComponentImpl, whose constructor runs initialize to chain javax.inject.Provider
 * factories. Outside initialize, those provider fields are read only by
 * injectCRMApplicationStateReceiver and injectPhonePeFirebaseMessagingService, which wrap them in
 * Dagger Lazy objects. Every other provide and inject method calls private create helpers that
 * construct objects with new on each call, taking leaf dependencies from the static provide
 * methods of the services module. Several provider chains take the same inputs, in the same order,
 * as a create helper, so a constructor change may need matching edits in both places.
 */
package com.valdano.galvoza.core.injection;

import com.valdano.galvoza.core.ContextGsonFactory;
import com.valdano.galvoza.core.NotificationAnalyticsReporter;
import com.valdano.galvoza.core.SingleProviderFactory;
import com.valdano.galvoza.core.TemplateResolver;
import com.valdano.galvoza.core.anchor.callbacks.AnchorCallbackFactory;
import com.valdano.galvoza.core.anchor.callbacks.AnchorCallbackInjector;
import com.valdano.galvoza.core.anchor.callbacks.CRMApplicationStateReceiver;
import com.valdano.galvoza.core.anchor.callbacks.CRMSyncAnchorConsumer;
import com.valdano.galvoza.core.anchor.callbacks.CRMUserStateReceiver;
import com.valdano.galvoza.core.anchor.callbacks.PNScheduleSyncConsumer;
import com.valdano.galvoza.core.anchor.callbacks.appinstruction.GalvozaKSInstructionHandler;
import com.valdano.galvoza.core.datasource.bullhorn.BullhornConfigInjector;
import com.valdano.galvoza.core.datasource.bullhorn.BullhornFactory;
import com.valdano.galvoza.core.datasource.bullhorn.BullhornListenerInjector;
import com.valdano.galvoza.core.datasource.bullhorn.CRMBullhornDataDownloader;
import com.valdano.galvoza.core.datasource.bullhorn.CRMBullhornSyncManager;
import com.valdano.galvoza.core.datasource.config.CRMNotificationsConfigProcessor;
import com.valdano.galvoza.core.datasource.db.CRMDBCleanupHelper;
import com.valdano.galvoza.core.datasource.fcm.FcmServiceMembersInjector;
import com.valdano.galvoza.core.datasource.fcm.PhonePeFirebaseMessagingService;
import com.valdano.galvoza.core.datasource.fcm.registration.FcmRegistrationConfigFactory;
import com.valdano.galvoza.core.datasource.fcm.registration.FcmRegistrationHelper;
import com.valdano.galvoza.core.datasource.fcm.registration.FCMRepository;
import com.valdano.galvoza.core.datasource.silentsync.GalvozaSilentPnConsumer;
import com.valdano.galvoza.core.datasource.silentsync.SilentSyncFactory;
import com.valdano.galvoza.core.dismissal.NotificationCleanupProcessor;
import com.valdano.galvoza.core.impl.DropEventsApiImpl;
import com.valdano.galvoza.core.impl.InboxDataApiImpl;
import com.valdano.galvoza.core.local.LocalVellaNiaImpl;
import com.valdano.galvoza.core.local.impl.LocalInboxApiImpl;
import com.valdano.galvoza.core.local.impl.LocalGalvozaDeleteApiImpl;
import com.valdano.galvoza.core.local.impl.LocalGalvozaUpdateApiImpl;
import com.valdano.galvoza.core.placement.drawer.DrawerNotificationDismissalHandler;
import com.valdano.galvoza.core.placement.drawer.DrawerViewFactory;
import com.valdano.galvoza.core.placement.drawer.TenantCallbackHelper;
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNRateLimitHelper;
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNEligibilityHandler;
import com.valdano.galvoza.core.placement.drawer.ratelimit.RateLimitPolicyFactory;
import com.valdano.galvoza.core.placement.drawer.ratelimit.RateLimiterFactory;
import com.valdano.galvoza.core.processor.HandlerSetFactory;
import com.valdano.galvoza.core.processor.MessagePayloadProcessor;
import com.valdano.galvoza.core.processor.RawGalvozaDataProcessor;
import com.valdano.galvoza.core.processor.handlers.ChannelHandlerFactory;
import com.valdano.galvoza.core.processor.handlers.MessageRenderHandlerFactory;
import com.valdano.galvoza.core.processor.handlers.SilentSyncHandlerFactory;
import com.valdano.galvoza.core.processor.handlers.GalvozaDataPlacementHandler;
import com.valdano.galvoza.core.processor.handlers.GalvozaDataStoreHandler;
import com.valdano.galvoza.core.processor.handlers.GalvozaDataSyncHandler;

import app.drop.ApiRequest;

import app.flow.FlowFactory;

import app.crm.killswitch.KillSwitchHandler;
import killswitch.KillSwitchHandlerFactory;

import localzencast.LocalVellaNia;

import app.galvoza.processor.CastProcessorProvider;
import app.galvoza.processor.PlacementManager;

import json.provider.DestinationSerializerFactory;
import json.provider.MessageMetaSerializerFactory;
import json.provider.MessagePropertiesSerializerFactory;
import json.provider.MessageSourceSerializerFactory;
import json.provider.DestinationSerializer;
import json.provider.MessageMetaSerializer;
import json.provider.MessagePropertiesSerializer;
import json.provider.MessageSourceSerializer;

import drawer.DrawerPlacementDataApi;

import app.galvoza.AnalyticsProvider;
import app.galvoza.BookmarkDaoProvider;
import app.galvoza.BullhornProvider;
import app.galvoza.CacheConfigProvider;
import app.galvoza.CacheEntryProvider;
import app.galvoza.CatalogDaoProvider;
import app.galvoza.CatalogProvider;
import app.galvoza.ConfigSourceProvider;
import app.galvoza.ContextProvider;
import app.galvoza.FallbackProvider;
import app.galvoza.FeedDaoProvider;
import app.galvoza.GsonProvider;
import app.galvoza.MediaDaoProvider;
import app.galvoza.PlaybackProvider;
import app.galvoza.PlaylistDaoProvider;
import app.galvoza.ProfileProvider;
import app.galvoza.QueueDaoProvider;
import app.galvoza.ReceiptConfigProvider;
import app.galvoza.ReceiptDaoProvider;
import app.galvoza.RemoteConfigProvider;
import app.galvoza.SessionDaoProvider;
import app.galvoza.SettingsProvider;
import app.galvoza.StreamProvider;
import app.galvoza.TrackDaoProvider;
import app.galvoza.TrackStateProvider;
import app.galvoza.UserDaoProvider;
import app.galvoza.GalvozaServices;

/**
 * Has no state of its own, and the private constructor blocks instantiation, so components are
 * obtained only through builder().
 */
public final class CoreComponent {
  private CoreComponent() {
  }

  /**
   * Returns a fresh Builder on each call; builders share nothing, so two built components hold
   * separate provider chains even when given the same services object.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required module; build() may be called more than once, and each call yields a
   * new component around the same services reference.
   */
  public static final class Builder {
    private Builder() {
    }

    /**
     * Dagger's checkNotNull rejects null at once with a NullPointerException; calling this again
     * replaces the earlier module, and returning this allows builder().module(s).build().
     */
    public Builder module(GalvozaServices services) {
      this.services = (GalvozaServices) dagger.internal.Preconditions.checkNotNull(services);
      return this;
    }

    /**
     * Requires module(...) to have been called first, since checkBuilderRequirement throws
     * IllegalStateException while services is still null; the whole provider graph is then built
     * eagerly inside the ComponentImpl constructor.
     */
    public AppComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(services, GalvozaServices.class);
      return new ComponentImpl(services);
    }

    /**
     * Null until module(...) succeeds; build() reads it without clearing it.
     */
    private GalvozaServices services;
  }

  /**
   * Adds no scoping of its own: apart from the Lazy wrappers, which cache per wrapper, each
   * provide or inject call constructs its objects anew.
   */
  private static final class ComponentImpl implements AppComponent {
    /**
     * services must be stored before any create helper runs, because those helpers read the field
     * rather than a parameter; initialize runs last, so every provider field is set before the
     * constructor returns.
     */
    private ComponentImpl(GalvozaServices services) {
      this.services = services;

      initialize(services);
    }

    /**
     * Order matters because each factory receives provider fields that must already be assigned;
     * for example, fcmRegistrationFactory needs four providers from the lines above it, and moving
     * a line below its users would pass a still-null field into the factory.
     */
    private void initialize(GalvozaServices services) {
      this.contextProvider = ContextProvider.create(services);
      this.configSourceProvider = ConfigSourceProvider.create(services);
      this.analyticsProvider = AnalyticsProvider.create(services);
      this.settingsProvider = SettingsProvider.create(services);
      this.cacheConfigProvider = CacheConfigProvider.create(services);
      this.receiptConfigProvider = ReceiptConfigProvider.create(services);
      // Takes the same four inputs, in the same order, that createFcmRepository passes to
      // FCMRepository.
      this.fcmRegistrationFactory = com.valdano.galvoza.core.datasource.fcm.registration.FcmRegistrationFactory.create(contextProvider, cacheConfigProvider, settingsProvider, receiptConfigProvider);
      // Its inputs mirror the FcmRegistrationHelper built in provideFcmRegistration, with
      // fcmRegistrationFactory in the repository's slot; this provider feeds the Lazy listeners
      // set on the application state receiver and on the messaging service.
      this.fcmRegistrationConfigFactory = FcmRegistrationConfigFactory.create(contextProvider, configSourceProvider, analyticsProvider, settingsProvider, fcmRegistrationFactory);
      this.gsonProvider = GsonProvider.create(services);
      this.feedDaoProvider = FeedDaoProvider.create(services);
      // All four serializer providers wrap gsonProvider and are passed on in the order D, A, C, B,
      // matching the source, destination, properties and meta serializers in
      // createGalvozaDataStoreHandler.
      this.converterProviderD = MessageSourceSerializerFactory.create(gsonProvider);
      this.converterProviderA = DestinationSerializerFactory.create(gsonProvider);
      this.converterProviderC = MessagePropertiesSerializerFactory.create(gsonProvider);
      this.converterProviderB = MessageMetaSerializerFactory.create(gsonProvider);
      // Argument order matches the GalvozaDataStoreHandler constructor in
      // createGalvozaDataStoreHandler, and this provider becomes the first input of
      // handlerSetFactory.
      this.messageRenderHandlerFactory = MessageRenderHandlerFactory.create(contextProvider, gsonProvider, feedDaoProvider, converterProviderD, converterProviderA, converterProviderC, converterProviderB, settingsProvider, analyticsProvider);
      this.userDaoProvider = UserDaoProvider.create(services);
      this.queueDaoProvider = QueueDaoProvider.create(services);
      // Takes the same inputs as createKillSwitchHandler and is then passed to silentSyncFactory.
      this.killSwitchHandlerProvider = KillSwitchHandlerFactory.create(userDaoProvider, feedDaoProvider, queueDaoProvider, contextProvider, analyticsProvider);
      this.trackDaoProvider = TrackDaoProvider.create(services);
      this.catalogProvider = CatalogProvider.create(services);
      // Mirrors the argument list of GalvozaSilentPnConsumer in createKillSwitchPnConsumer, with
      // killSwitchHandlerProvider in the handler's slot.
      this.silentSyncFactory = SilentSyncFactory.create(gsonProvider, killSwitchHandlerProvider, queueDaoProvider, trackDaoProvider, catalogProvider);
      // Mirrors the GalvozaDataSyncHandler constructor, with silentSyncFactory in the consumer's
      // slot; it is the second input of handlerSetFactory.
      this.silentSyncHandlerFactory = SilentSyncHandlerFactory.create(contextProvider, gsonProvider, silentSyncFactory, catalogProvider);
      this.catalogDaoProvider = CatalogDaoProvider.create(services);
      this.contextGsonFactory = ContextGsonFactory.create(contextProvider, gsonProvider);
      this.receiptDaoProvider = ReceiptDaoProvider.create(services);
      this.mediaDaoProvider = MediaDaoProvider.create(services);
      // Takes config source and settings, the same inputs PNRateLimitHelper gets in
      // createNotifRateLimitHelper, and is passed to both rateLimiterFactory and
      // castProcessorProvider.
      this.rateLimitPolicyFactory = RateLimitPolicyFactory.of(configSourceProvider, settingsProvider);
      // Wraps analytics alone, as NotificationAnalyticsReporter does in createGalvozaClock, and is
      // passed to both rateLimiterFactory and castProcessorProvider.
      this.singleProviderFactory = SingleProviderFactory.create(analyticsProvider);
      this.drawerViewFactory = DrawerViewFactory.of(contextProvider);
      // Its seven inputs line up with the PNEligibilityHandler constructor: config source, Gson,
      // track DAO, rate-limit policy, reporter and settings, then drawerViewFactory where the
      // create helper passes a new TenantCallbackHelper.
      this.rateLimiterFactory = RateLimiterFactory.of(configSourceProvider, gsonProvider, trackDaoProvider, rateLimitPolicyFactory, singleProviderFactory, settingsProvider, drawerViewFactory);
      // The fifteen inputs follow the PlacementManager constructor order in
      // createPlacementManager, with contextGsonFactory, rateLimitPolicyFactory,
      // singleProviderFactory and rateLimiterFactory in the slots of the TemplateResolver,
      // rate-limit helper, reporter and eligibility handler.
      this.castProcessorProvider = CastProcessorProvider.create(contextProvider, gsonProvider, configSourceProvider, catalogDaoProvider, contextGsonFactory, queueDaoProvider, trackDaoProvider, receiptDaoProvider, mediaDaoProvider, rateLimitPolicyFactory, analyticsProvider, singleProviderFactory, rateLimiterFactory, settingsProvider, catalogProvider);
      // Pairs the cast processor with analytics, as GalvozaDataPlacementHandler pairs
      // PlacementManager with analytics.
      this.channelHandlerFactory = ChannelHandlerFactory.create(castProcessorProvider, analyticsProvider);
      // Combines the render, silent-sync and channel handlers in the store, sync, placement order
      // that createGalvozaDataProcessor uses; the messaging service reaches its data processor
      // through this provider via a Lazy.
      this.handlerSetFactory = HandlerSetFactory.create(messageRenderHandlerFactory, silentSyncHandlerFactory, channelHandlerFactory);
      // These last three providers are read outside initialize only when the messaging service is
      // injected.
      this.cacheEntryProvider = CacheEntryProvider.create(services);
      this.profileProvider = ProfileProvider.create(services);
      this.fallbackProvider = FallbackProvider.create(services);
    }

    @Override
    public com.valdano.galvoza.core.anchor.callbacks.CRMApplicationStateReceiver provideCallbacks() {
      // Builds three separate graphs: the schedule consumer, a sync anchor consumer that creates
      // its own NotificationCleanupProcessor, and a second cleanup processor passed directly. Each
      // call therefore holds two cleanup processors and two CRMDBCleanupHelper instances before
      // the receiver gets its Lazy registration listener.
      return injectCRMApplicationStateReceiver(AnchorCallbackFactory.create(createPnScheduleSyncConsumer(), createCRMSyncAnchorConsumer(), createNotificationCleanupProcessor()));
    }

    @Override
    public FlowFactory provideTracker() {
      // Returns a new InboxDataApiImpl on each call, typed as FlowFactory.
      return createInboxDataApiImpl();
    }

    @Override
    public CRMUserStateReceiver provideNotificationCallbacks() {
      // Calls provideFcmRegistration directly, so this receiver gets an eagerly built helper with
      // its own FCMRepository rather than the Lazy one from fcmRegistrationConfigFactory.
      return new CRMUserStateReceiver(provideFcmRegistration(), createCRMDBCleanupHelper());
    }

    /**
     * Builds the data processor eagerly through createGalvozaDataProcessor, unlike the messaging
     * service, which receives its processor lazily from handlerSetFactory.
     */
    @Override
    public RawGalvozaDataProcessor provideProcessor() {
      // Every call builds a new GalvozaDataProcessor together with its own store, sync and
      // placement handlers.
      return new RawGalvozaDataProcessor(
              GsonProvider.provideGson(services),
              AnalyticsProvider.provideAnalytics(services),
              CacheEntryProvider.provideCacheEntry(services),
              createGalvozaDataProcessor());
    }

    @Override
    public FcmRegistrationHelper provideFcmRegistration() {
      // Constructor order is context, config source, analytics and settings, then an FCMRepository
      // created for this helper alone.
      return new FcmRegistrationHelper(
              ContextProvider.provideContext(services),
              ConfigSourceProvider.provideConfigSource(services),
              AnalyticsProvider.provideAnalytics(services),
              SettingsProvider.provideSettings(services),
              createFcmRepository());
    }

    @Override
    public void injectBullhorn(CRMBullhornSyncManager manager) {
      // Fills the fields of a manager created elsewhere; the downloader it receives brings its own
      // MessagePayloadProcessor and, beneath it, a full data processor graph, so each injection
      // builds that graph once.
      injectCRMBullhornSyncManager(manager);
    }

    @Override
    public DrawerPlacementDataApi provideStorage() {
      // Returns whatever the services module yields for remote config, typed as
      // DrawerPlacementDataApi; no object is built here.
      return RemoteConfigProvider.provideRemoteConfig(services);
    }

    @Override
    public CRMNotificationsConfigProcessor provideConfigSource() {
      // Wraps the config source from the services module in a new processor on every call.
      return new CRMNotificationsConfigProcessor(ConfigSourceProvider.provideConfigSource(services));
    }

    @Override
    public LocalVellaNia provideLocalGalvoza() {
      // Each call builds a complete local graph, including two data processors and an inbox API.
      return createLocalVellaNiaImpl();
    }

    @Override
    public void injectFcmService(PhonePeFirebaseMessagingService service) {
      // Only Lazy wrappers are set, so none of the service's dependencies are built until the
      // service first calls get() on them.
      injectPhonePeFirebaseMessagingService(service);
    }

    @Override
    public GalvozaKSInstructionHandler provideAppInstruction() {
      // Receives a KillSwitchHandler created for this call, not one taken from
      // killSwitchHandlerProvider.
      return new GalvozaKSInstructionHandler(GsonProvider.provideGson(services), QueueDaoProvider.provideQueueDao(services), TrackDaoProvider.provideTrackDao(services), createKillSwitchHandler(), CatalogProvider.provideCatalog(services));
    }

    @Override
    public ApiRequest provideNotifier() {
      // Returns a new DropEventsApiImpl on each call, typed as ApiRequest.
      return createDropEventsApiImpl();
    }

    /**
     * Builds a fresh mapper per call, so the update and delete APIs each receive their own.
     */
    private com.valdano.galvoza.core.local.LocalNotificationMapper createLocalNotificationMapper() {
      return new com.valdano.galvoza.core.local.LocalNotificationMapper(SettingsProvider.provideSettings(services));
    }

    /**
     * Builds a fresh validator per call from settings, the feed DAO and the config source.
     */
    private com.valdano.galvoza.core.local.LocalNotificationValidator createLocalNotificationValidator() {
      return new com.valdano.galvoza.core.local.LocalNotificationValidator(SettingsProvider.provideSettings(services), FeedDaoProvider.provideFeedDao(services), ConfigSourceProvider.provideConfigSource(services));
    }

    private LocalVellaNiaImpl createLocalVellaNiaImpl() {
      // The update and delete APIs each call createGalvozaDataProcessor, so they hold two separate
      // processor graphs. Each also gets its own validator and mapper.
      return new LocalVellaNiaImpl(ContextProvider.provideContext(services), createLocalGalvozaUpdateApiImpl(), createLocalGalvozaDeleteApiImpl(), createLocalInboxApiImpl());
    }

    /**
     * Alongside processor, validator and mapper, the delete API is the only one of the two that
     * also gets the feed DAO.
     */
    private LocalGalvozaDeleteApiImpl createLocalGalvozaDeleteApiImpl() {
      return new LocalGalvozaDeleteApiImpl(createGalvozaDataProcessor(), createLocalNotificationValidator(), createLocalNotificationMapper(), FeedDaoProvider.provideFeedDao(services));
    }

    /**
     * Needs no processor; it is built only from DAOs and settings.
     */
    private LocalInboxApiImpl createLocalInboxApiImpl() {
      return new LocalInboxApiImpl(FeedDaoProvider.provideFeedDao(services), PlaylistDaoProvider.providePlaylistDao(services), MediaDaoProvider.provideMediaDao(services), SettingsProvider.provideSettings(services));
    }

    private LocalGalvozaUpdateApiImpl createLocalGalvozaUpdateApiImpl() {
      return new LocalGalvozaUpdateApiImpl(createGalvozaDataProcessor(), createLocalNotificationValidator(), createLocalNotificationMapper());
    }

    /**
     * Looks up Gson five times, once for the handler and once for each serializer; serializer
     * order is source, destination, properties, meta, matching converterProviderD, A, C and B.
     */
    private GalvozaDataStoreHandler createGalvozaDataStoreHandler() {
      return new GalvozaDataStoreHandler(ContextProvider.provideContext(services), GsonProvider.provideGson(services), FeedDaoProvider.provideFeedDao(services), new MessageSourceSerializer(GsonProvider.provideGson(services)), new DestinationSerializer(GsonProvider.provideGson(services)), new MessagePropertiesSerializer(GsonProvider.provideGson(services)), new MessageMetaSerializer(GsonProvider.provideGson(services)), SettingsProvider.provideSettings(services), AnalyticsProvider.provideAnalytics(services));
    }

    /**
     * Builds a new PlacementManager for every handler, and that manager in turn gets its own
     * eligibility handler, rate-limit helper and reporters.
     */
    private GalvozaDataPlacementHandler createGalvozaDataPlacementHandler() {
      return new GalvozaDataPlacementHandler(createPlacementManager(), AnalyticsProvider.provideAnalytics(services));
    }

    /**
     * Handlers are passed in store, sync, placement order, and all three are built anew, so each
     * call also creates a fresh PlacementManager, silent consumer and KillSwitchHandler.
     */
    private com.valdano.galvoza.core.processor.GalvozaDataProcessor createGalvozaDataProcessor() {
      return new com.valdano.galvoza.core.processor.GalvozaDataProcessor(createGalvozaDataStoreHandler(), createGalvozaDataSyncHandler(), createGalvozaDataPlacementHandler());
    }

    private GalvozaDataSyncHandler createGalvozaDataSyncHandler() {
      // The silent consumer, with its own KillSwitchHandler, is created here for this sync handler
      // alone.
      return new GalvozaDataSyncHandler(ContextProvider.provideContext(services), GsonProvider.provideGson(services), createKillSwitchPnConsumer(), CatalogProvider.provideCatalog(services));
    }

    /**
     * Builds a new handler on each call, so provideAppInstruction and GalvozaSilentPnConsumer never
     * share one.
     */
    private KillSwitchHandler createKillSwitchHandler() {
      return new KillSwitchHandler(UserDaoProvider.provideUserDao(services), FeedDaoProvider.provideFeedDao(services), QueueDaoProvider.provideQueueDao(services), ContextProvider.provideContext(services), AnalyticsProvider.provideAnalytics(services));
    }

    /**
     * Returns a new NotificationAnalyticsReporter wrapping analytics on each call;
     * createPnScheduleSyncConsumer ends up with two, since the eligibility handler it also builds
     * creates another.
     */
    private NotificationAnalyticsReporter createGalvozaClock() {
      return new NotificationAnalyticsReporter(AnalyticsProvider.provideAnalytics(services));
    }

    /**
     * Creates its own KillSwitchHandler, so no two silent consumers share one.
     */
    private GalvozaSilentPnConsumer createKillSwitchPnConsumer() {
      return new GalvozaSilentPnConsumer(GsonProvider.provideGson(services), createKillSwitchHandler(), QueueDaoProvider.provideQueueDao(services), TrackDaoProvider.provideTrackDao(services), CatalogProvider.provideCatalog(services));
    }

    /**
     * The payload processor receives a data processor created just for it.
     */
    private MessagePayloadProcessor createMessagePayloadProcessor() {
      return new MessagePayloadProcessor(ContextProvider.provideContext(services), GsonProvider.provideGson(services), createGalvozaDataProcessor(), AnalyticsProvider.provideAnalytics(services));
    }

    /**
     * BullhornFactory creates the downloader first, and its listeners are set afterwards, so the
     * instance must exist before injectCRMBullhornDataDownloader runs.
     */
    private CRMBullhornDataDownloader createCRMBullhornDataDownloader() {
      return injectCRMBullhornDataDownloader(BullhornFactory.create(ContextProvider.provideContext(services), ConfigSourceProvider.provideConfigSource(services)));
    }

    private CRMDBCleanupHelper createCRMDBCleanupHelper() {
      // Each call also creates its own TemplateResolver and reporter, while the DAOs, settings and
      // config come from the services module.
      return new CRMDBCleanupHelper(ContextProvider.provideContext(services), ConfigSourceProvider.provideConfigSource(services), SessionDaoProvider.provideSessionDao(services), GsonProvider.provideGson(services), FeedDaoProvider.provideFeedDao(services), QueueDaoProvider.provideQueueDao(services), ReceiptDaoProvider.provideReceiptDao(services), TrackDaoProvider.provideTrackDao(services), CatalogDaoProvider.provideCatalogDao(services), UserDaoProvider.provideUserDao(services), BookmarkDaoProvider.provideBookmarkDao(services), createGalvozaConfig(), SettingsProvider.provideSettings(services), createGalvozaClock());
    }

    private CRMSyncAnchorConsumer createCRMSyncAnchorConsumer() {
      // The consumer gets a cleanup processor of its own, separate from the one provideCallbacks
      // passes alongside it.
      return new CRMSyncAnchorConsumer(createNotificationCleanupProcessor());
    }

    private TemplateResolver createGalvozaConfig() {
      // Built from context and Gson, the same pair contextGsonFactory takes.
      return new TemplateResolver(ContextProvider.provideContext(services), GsonProvider.provideGson(services));
    }

    private DrawerNotificationDismissalHandler createDrawerNotificationDismissalHandler() {
      // Receives a new reporter; its remaining inputs come from the services module.
      return new DrawerNotificationDismissalHandler(ContextProvider.provideContext(services), GsonProvider.provideGson(services), TrackDaoProvider.provideTrackDao(services), SettingsProvider.provideSettings(services), CatalogProvider.provideCatalog(services), createGalvozaClock());
    }

    private NotificationCleanupProcessor createNotificationCleanupProcessor() {
      // Pairs a new dismissal handler with a new database cleanup helper on each call.
      return new NotificationCleanupProcessor(createDrawerNotificationDismissalHandler(), createCRMDBCleanupHelper());
    }

    private PNRateLimitHelper createNotifRateLimitHelper() {
      // Reads config source and settings, and each caller gets a separate instance.
      return new PNRateLimitHelper(ConfigSourceProvider.provideConfigSource(services), SettingsProvider.provideSettings(services));
    }

    /**
     * The TenantCallbackHelper is made inline from context only, the same input drawerViewFactory
     * takes in initialize.
     */
    private PNEligibilityHandler createPnEligibilityHandler() {
      // Builds its own PNRateLimitHelper and reporter on each call.
      return new PNEligibilityHandler(ConfigSourceProvider.provideConfigSource(services), GsonProvider.provideGson(services), TrackDaoProvider.provideTrackDao(services), createNotifRateLimitHelper(), createGalvozaClock(), SettingsProvider.provideSettings(services), new TenantCallbackHelper(ContextProvider.provideContext(services)));
    }

    private PNScheduleSyncConsumer createPnScheduleSyncConsumer() {
      // Its rate-limit helper and reporter are distinct from the ones inside its eligibility
      // handler, because both helper methods are called again here.
      return new PNScheduleSyncConsumer(createPnEligibilityHandler(), CatalogProvider.provideCatalog(services), SettingsProvider.provideSettings(services), QueueDaoProvider.provideQueueDao(services), createNotifRateLimitHelper(), createGalvozaClock(), GsonProvider.provideGson(services));
    }

    private PlacementManager createPlacementManager() {
      // Argument order matches castProcessorProvider in initialize, so a signature change here may
      // need the same change there.
      return new PlacementManager(ContextProvider.provideContext(services), GsonProvider.provideGson(services), ConfigSourceProvider.provideConfigSource(services), CatalogDaoProvider.provideCatalogDao(services), createGalvozaConfig(), QueueDaoProvider.provideQueueDao(services), TrackDaoProvider.provideTrackDao(services), ReceiptDaoProvider.provideReceiptDao(services), MediaDaoProvider.provideMediaDao(services), createNotifRateLimitHelper(), AnalyticsProvider.provideAnalytics(services), createGalvozaClock(), createPnEligibilityHandler(), SettingsProvider.provideSettings(services), CatalogProvider.provideCatalog(services));
    }

    private DropEventsApiImpl createDropEventsApiImpl() {
      // Takes Gson, the session, receipt and media DAOs, and settings from the services module.
      return new DropEventsApiImpl(GsonProvider.provideGson(services), SessionDaoProvider.provideSessionDao(services), ReceiptDaoProvider.provideReceiptDao(services), MediaDaoProvider.provideMediaDao(services), SettingsProvider.provideSettings(services));
    }

    private FCMRepository createFcmRepository() {
      // Uses the same four inputs as fcmRegistrationFactory in initialize.
      return new FCMRepository(ContextProvider.provideContext(services), CacheConfigProvider.provideCacheConfig(services), SettingsProvider.provideSettings(services), ReceiptConfigProvider.provideReceiptConfig(services));
    }

    private InboxDataApiImpl createInboxDataApiImpl() {
      // provideBullhorn is called separately for the second and the last argument.
      return new InboxDataApiImpl(GsonProvider.provideGson(services), BullhornProvider.provideBullhorn(services), SessionDaoProvider.provideSessionDao(services), PlaylistDaoProvider.providePlaylistDao(services), CatalogDaoProvider.provideCatalogDao(services), SettingsProvider.provideSettings(services), ConfigSourceProvider.provideConfigSource(services), BullhornProvider.provideBullhorn(services));
    }

    /**
     * Dagger's DoubleCheck.lazy wraps the provider so that the first get() creates the value and
     * later calls return it; the wrapper is new per call, so each receiver caches its own value.
     */
    private CRMApplicationStateReceiver injectCRMApplicationStateReceiver(CRMApplicationStateReceiver instance) {

      AnchorCallbackInjector.setCallbackListener(instance, dagger.internal.DoubleCheck.lazy(fcmRegistrationConfigFactory));
      return instance;
    }

    /**
     * Unlike the messaging service path, these setters receive built objects, and the payload
     * processor is created eagerly here.
     */
    private CRMBullhornDataDownloader injectCRMBullhornDataDownloader(CRMBullhornDataDownloader instance) {

      BullhornListenerInjector.setCallbackListener(instance, PlaybackProvider.providePlayback(services));
      BullhornListenerInjector.setDeviceListener(instance, StreamProvider.provideStream(services));
      BullhornListenerInjector.setStateListener(instance, TrackStateProvider.provideTrackState(services));
      BullhornListenerInjector.setProcessor(instance, createMessagePayloadProcessor());
      BullhornListenerInjector.setDao(instance, BookmarkDaoProvider.provideBookmarkDao(services));
      BullhornListenerInjector.setGson(instance, GsonProvider.provideGson(services));
      return instance;
    }

    /**
     * Sets the downloader store first, which builds the whole downloader graph, then Gson and
     * analytics, and returns the same instance for chaining.
     */
    private CRMBullhornSyncManager injectCRMBullhornSyncManager(CRMBullhornSyncManager instance) {

      BullhornConfigInjector.setStore(instance, createCRMBullhornDataDownloader());
      BullhornConfigInjector.setGson(instance, GsonProvider.provideGson(services));
      BullhornConfigInjector.setPublisher(instance, AnalyticsProvider.provideAnalytics(services));
      return instance;
    }

    /**
     * All eight setters take Lazy wrappers over provider fields set in initialize, which the
     * constructor has already run; handlerSetFactory supplies the data processor and
     * fcmRegistrationConfigFactory the registration helper.
     */
    private PhonePeFirebaseMessagingService injectPhonePeFirebaseMessagingService(PhonePeFirebaseMessagingService instance) {

      FcmServiceMembersInjector.setAnalyticsContract(instance, dagger.internal.DoubleCheck.lazy(analyticsProvider));
      FcmServiceMembersInjector.setGson(instance, dagger.internal.DoubleCheck.lazy(gsonProvider));
      FcmServiceMembersInjector.setGalvozaDataProcessorApi(instance, dagger.internal.DoubleCheck.lazy(handlerSetFactory));
      FcmServiceMembersInjector.setFcmRegistrationHelper(instance, dagger.internal.DoubleCheck.lazy(fcmRegistrationConfigFactory));
      FcmServiceMembersInjector.setAppInfoProvider(instance, dagger.internal.DoubleCheck.lazy(cacheEntryProvider));
      FcmServiceMembersInjector.setUserInfoProvider(instance, dagger.internal.DoubleCheck.lazy(cacheConfigProvider));
      FcmServiceMembersInjector.setFcmDataListener(instance, dagger.internal.DoubleCheck.lazy(profileProvider));
      FcmServiceMembersInjector.setFcmTokenRefreshListener(instance, dagger.internal.DoubleCheck.lazy(fallbackProvider));
      return instance;
    }

    /**
     * Held for the component's life and read by every create helper and static provide call.
     */
    private final GalvozaServices services;

    private final ComponentImpl self = this;

    /**
     * This and the provider fields below are assigned once in initialize and not changed
     * afterwards; each is null until its line there runs, so initialize's order must follow the
     * dependencies.
     */
    private javax.inject.Provider contextProvider;

    private javax.inject.Provider configSourceProvider;

    private javax.inject.Provider analyticsProvider;

    private javax.inject.Provider settingsProvider;

    private javax.inject.Provider cacheConfigProvider;

    private javax.inject.Provider receiptConfigProvider;

    private javax.inject.Provider fcmRegistrationFactory;

    /**
     * Read by two separate Lazy wrappers, so the application state receiver and the messaging
     * service each cache their own value.
     */
    private javax.inject.Provider fcmRegistrationConfigFactory;

    private javax.inject.Provider gsonProvider;

    private javax.inject.Provider feedDaoProvider;

    private javax.inject.Provider converterProviderD;

    private javax.inject.Provider converterProviderA;

    private javax.inject.Provider converterProviderC;

    private javax.inject.Provider converterProviderB;

    private javax.inject.Provider messageRenderHandlerFactory;

    private javax.inject.Provider userDaoProvider;

    private javax.inject.Provider queueDaoProvider;

    private javax.inject.Provider killSwitchHandlerProvider;

    private javax.inject.Provider trackDaoProvider;

    private javax.inject.Provider catalogProvider;

    private javax.inject.Provider silentSyncFactory;

    private javax.inject.Provider silentSyncHandlerFactory;

    private javax.inject.Provider catalogDaoProvider;

    private javax.inject.Provider contextGsonFactory;

    private javax.inject.Provider receiptDaoProvider;

    private javax.inject.Provider mediaDaoProvider;

    private javax.inject.Provider rateLimitPolicyFactory;

    private javax.inject.Provider singleProviderFactory;

    private javax.inject.Provider drawerViewFactory;

    private javax.inject.Provider rateLimiterFactory;

    private javax.inject.Provider castProcessorProvider;

    private javax.inject.Provider channelHandlerFactory;

    /**
     * Root of the provider chain that gives the messaging service its data processor.
     */
    private javax.inject.Provider handlerSetFactory;

    private javax.inject.Provider cacheEntryProvider;

    private javax.inject.Provider profileProvider;

    private javax.inject.Provider fallbackProvider;
  }
}
