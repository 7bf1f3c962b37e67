/*
 * Implements AnalyticsClient over one AnalyticsComponentFactory. Builder demands the factory, and
 * the constructor wraps seven memoizing providers around it. Each interface method either returns
 * a cached value or fills fields of the object passed in through the inject helpers. Since each
 * provider caches its first successful result, every component getter runs at most once per
 * DaggerAnalyticsComponent, and all injected objects share those instances. The inject helpers
 * return their argument, but the interface methods drop it, so injection works only by changing
 * the caller's object.
 */
package analytics3;

import android.content.Context;

import analytics.bridge.AnalyticsEventBridge;
import analytics.bridge.ServiceInjector;
import app.analytics2.EventSender;
import app.analytics4.AnalyticsConfig;
import app.analytics4.AnalyticsInjector;
import app.analytics4.AnalyticsLoggerModule;
import app.analytics4.AnalyticsManager;
import app.analytics4.TrackingIdGenerator;
import app.session.SessionConfig;
import com.valdano.phonepecore.analytics.foxtrot.AnalyticsLoggerInjector;
import com.valdano.phonepecore.analytics.foxtrot.BatchAnalyticsManager;
import com.valdano.phonepecore.analytics.foxtrot.CacheLoggerInjector;
import com.valdano.phonepecore.analytics.foxtrot.Event;
import com.valdano.phonepecore.analytics.foxtrot.EventLoggerInjector;
import com.valdano.phonepecore.analytics.foxtrot.FoxtrotAnalyticsProvider;
import com.valdano.phonepecore.analytics.foxtrot.FoxtrotInjector;
import com.valdano.phonepecore.analytics.foxtrot.InjectorLoggerInjector;

public final class DaggerAnalyticsComponent implements AnalyticsClient {

  /**
   * Caches the AnalyticsConfig from getSender; getAnalyticsConfig reads it directly and the event
   * bridge reads it lazily.
   */
  private javax.inject.Provider eventDispatcherProvider;

  private javax.inject.Provider analyticsLoggerProvider;

  private final DaggerAnalyticsComponent self;

  /**
   * Caches the AnalyticsLoggerModule from getCoreConfig, the one logger factory given to
   * AnalyticsManager and to the four event and session types.
   */
  private javax.inject.Provider eventMapperProvider;

  private javax.inject.Provider contextProvider;

  private javax.inject.Provider networkClientProvider;

  /**
   * Both tracker fields hold AnalyticsTracker values, one from getEventTracker and one from
   * getEventRecorder, and they feed separate AnalyticsManager slots.
   */
  private javax.inject.Provider analyticsConfigProvider;

  private javax.inject.Provider analyticsSinkProvider;

  private DaggerAnalyticsComponent(AnalyticsComponentFactory component) {
    self = this;
    initialize(component);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new AnalyticsInfoWrapper (the grouping-key generator), with its own TrackingIdGenerator, on each call.
   */
  private com.valdano.phonepecore.analytics.foxtrot.AnalyticsInfoWrapper createFoxtrotAnalytics() {
    // Only the Context inside is shared across calls; the wrapper and its generator are rebuilt
    // for every setConfig.
    return new com.valdano.phonepecore.analytics.foxtrot.AnalyticsInfoWrapper(createEventConfig());
  }

  /**
   * All seven providers wrap the same component, and each is passed through DoubleCheck.provider before
   * storage.
   */
  private void initialize(final AnalyticsComponentFactory component) {
    // Order here is free. DoubleCheck.provider and the create calls only store references, so the
    // component is first queried on each provider's first get.
    this.eventMapperProvider = dagger.internal.DoubleCheck.provider(EventMapperProvider.create(component));
    this.contextProvider = dagger.internal.DoubleCheck.provider(ContextProvider.create(component));
    this.networkClientProvider = dagger.internal.DoubleCheck.provider(NetworkClientProvider.create(component));
    this.analyticsConfigProvider = dagger.internal.DoubleCheck.provider(AnalyticsConfigProvider.create(component));
    this.analyticsSinkProvider = dagger.internal.DoubleCheck.provider(AnalyticsSinkProvider.create(component));
    this.eventDispatcherProvider = dagger.internal.DoubleCheck.provider(EventDispatcherProvider.create(component));
    this.analyticsLoggerProvider = dagger.internal.DoubleCheck.provider(AnalyticsLoggerProvider.create(component));
  }

  /**
   * The config and sink are injected as DoubleCheck.lazy wrappers, while the session config and logger module
   * are injected as resolved values.
   */
  private AnalyticsManager injectEventMeta(AnalyticsManager instance) {
    AnalyticsInjector.injectIxsaVo(
        instance, createFoxtrotAnalytics());
    // Resolved now, so a null from getAnalyticsSettings or getCoreConfig throws inside setConfig
    // itself.
    AnalyticsInjector.injectSessionConfig(
        instance, (SessionConfig) networkClientProvider.get());
    // Deferred until AnalyticsManager reads them, so a null tracker surfaces at that read instead.
    AnalyticsInjector.injectAnalyticsConfig(
        instance, dagger.internal.DoubleCheck.lazy(analyticsConfigProvider));
    AnalyticsInjector.injectAnalyticsSink(
        instance, dagger.internal.DoubleCheck.lazy(analyticsSinkProvider));
    AnalyticsInjector.injectAnalyticsLoggerModule(
        instance, (AnalyticsLoggerModule) eventMapperProvider.get());
    return instance;
  }

  private Event injectContextEvent(Event instance) {
    // After the first successful get this returns the same module on every call, so every helper
    // that reads it shares one instance.
    EventLoggerInjector.injectLoggerFactory(
        instance, (AnalyticsLoggerModule) eventMapperProvider.get());
    return instance;
  }

  private FoxtrotAnalyticsProvider injectFoxtrotEvent(FoxtrotAnalyticsProvider instance) {
    AnalyticsLoggerInjector.injectLoggerFactory(
        instance, (AnalyticsLoggerModule) eventMapperProvider.get());
    return instance;
  }

  private FoxtrotInjector injectFoxtrotSession(FoxtrotInjector instance) {
    InjectorLoggerInjector.injectLoggerFactory(
        instance, (AnalyticsLoggerModule) eventMapperProvider.get());
    return instance;
  }

  /**
   * Injects the dispatcher as a DoubleCheck.lazy wrapper, not the resolved dispatcher.
   */
  private AnalyticsEventBridge injectPushConfig(AnalyticsEventBridge instance) {
    // getSender on the component is not called until the bridge reads this or getAnalyticsConfig
    // runs; whichever comes first fills the shared cache.
    ServiceInjector.injectService(
        instance, dagger.internal.DoubleCheck.lazy(eventDispatcherProvider));
    return instance;
  }

  private BatchAnalyticsManager injectFoxtrotUser(BatchAnalyticsManager instance) {
    CacheLoggerInjector.injectLoggerFactory(
        instance, (AnalyticsLoggerModule) eventMapperProvider.get());
    return instance;
  }

  private TrackingIdGenerator createEventConfig() {
    return new TrackingIdGenerator((Context) contextProvider.get());
  }

  @Override
  public void setEventListener(AnalyticsEventBridge analyticsEventBridge) {
    injectPushConfig(analyticsEventBridge);
  }

  @Override
  public void setConfig(AnalyticsManager analyticsManager) {
    injectEventMeta(analyticsManager);
  }

  @Override
  public EventSender getSender() {
    return (EventSender) analyticsLoggerProvider.get();
  }

  @Override
  public void trackEvent(Event event) {
    injectContextEvent(event);
  }

  @Override
  public void submitEvent(BatchAnalyticsManager userProfile) {
    injectFoxtrotUser(userProfile);
  }

  @Override
  public void enqueueEvent(FoxtrotAnalyticsProvider event) {
    injectFoxtrotEvent(event);
  }

  @Override
  public void logCustomEvent(FoxtrotInjector session) {
    injectFoxtrotSession(session);
  }

  /**
   * Returns the analytics manager that the component factory builds.
   */
  @Override
  public AnalyticsConfig getAnalyticsConfig() {
    // This is the same cached value the bridge receives through its lazy wrapper.
    return (AnalyticsConfig) eventDispatcherProvider.get();
  }

  public static final class Builder {
    private AnalyticsComponentFactory component;

    private Builder() {
    }

    /**
     * Null is rejected at once with NullPointerException; a later call replaces the stored
     * factory.
     */
    public Builder setComponent(AnalyticsComponentFactory component) {
      this.component = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }

    public AnalyticsClient build() {
      // Throws IllegalStateException when setComponent was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(component, AnalyticsComponentFactory.class);

      return new DaggerAnalyticsComponent(component);
    }
  }
}
