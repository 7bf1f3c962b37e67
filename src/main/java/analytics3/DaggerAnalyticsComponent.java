package analytics3;

import android.content.Context;

import analytics.bridge.AnalyticsEventBridge;
import analytics.bridge.ServiceInjector;
import app.analytics2.EventSender;
import app.analytics4.AnalyticsInjector;
import app.analytics4.AnalyticsLoggerModule;
import app.analytics4.AnalyticsManager;
import app.analytics4.EventDispatcher;
import app.analytics4.TrackingIdGenerator;
import app.session.SessionConfig;
import com.valdano.phonepecore.analytics.foxtrot.BatchConfig;
import com.valdano.phonepecore.analytics.foxtrot.ClickVM;
import com.valdano.phonepecore.analytics.foxtrot.DbProfileConfig;
import com.valdano.phonepecore.analytics.foxtrot.Event;
import com.valdano.phonepecore.analytics.foxtrot.FgRateLimitSettings;
import com.valdano.phonepecore.analytics.foxtrot.GaugeCaptureConfig;
import com.valdano.phonepecore.analytics.foxtrot.MarketsSingletons;
import com.valdano.phonepecore.analytics.foxtrot.OrdersErrorConfig;

public final class DaggerAnalyticsComponent implements AnalyticsClient {

  private ku0.a_2 eventDispatcherProvider;

  private ku0.a_2 analyticsLoggerProvider;

  private final DaggerAnalyticsComponent self;

  private ku0.a_2 eventMapperProvider;

  private ku0.a_2 contextProvider;

  private ku0.a_2 networkClientProvider;

  private ku0.a_2 analyticsConfigProvider;

  private ku0.a_2 analyticsSinkProvider;

  /**
   * initialize must run here because every provider field stays null until it does.
   */
  private DaggerAnalyticsComponent(AnalyticsComponentFactory component) {
    self = this;
    initialize(component);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new IxsaVo, with its own TrackingIdGenerator, on each call.
   */
  private com.valdano.phonepecore.analytics.foxtrot.IxsaVo createFoxtrotAnalytics() {
    return new com.valdano.phonepecore.analytics.foxtrot.IxsaVo(createEventConfig());
  }

  /**
   * All seven providers wrap the same component, and each is passed through it0.c_2.b before
   * storage.
   */
  private void initialize(final AnalyticsComponentFactory component) {
    this.eventMapperProvider = it0.c_2.b(EventMapperProvider.create(component));
    this.contextProvider = it0.c_2.b(ContextProvider.create(component));
    this.networkClientProvider = it0.c_2.b(NetworkClientProvider.create(component));
    this.analyticsConfigProvider = it0.c_2.b(AnalyticsConfigProvider.create(component));
    this.analyticsSinkProvider = it0.c_2.b(AnalyticsSinkProvider.create(component));
    this.eventDispatcherProvider = it0.c_2.b(EventDispatcherProvider.create(component));
    this.analyticsLoggerProvider = it0.c_2.b(AnalyticsLoggerProvider.create(component));
  }

  /**
   * The config and sink are injected as c_2.a wrappers, while the session config and logger module
   * are injected as resolved values.
   */
  private AnalyticsManager injectEventMeta(AnalyticsManager instance) {
    AnalyticsInjector.injectIxsaVo(
        instance, createFoxtrotAnalytics());
    AnalyticsInjector.injectSessionConfig(
        instance, (SessionConfig) networkClientProvider.get());
    AnalyticsInjector.injectAnalyticsConfig(
        instance, it0.c_2.a(analyticsConfigProvider));
    AnalyticsInjector.injectAnalyticsSink(
        instance, it0.c_2.a(analyticsSinkProvider));
    AnalyticsInjector.injectAnalyticsLoggerModule(
        instance, (AnalyticsLoggerModule) eventMapperProvider.get());
    return instance;
  }

  private Event injectContextEvent(Event instance) {
    BatchConfig.injectAnalyticsLoggerModule(
        instance, (AnalyticsLoggerModule) eventMapperProvider.get());
    return instance;
  }

  private GaugeCaptureConfig injectFoxtrotEvent(GaugeCaptureConfig instance) {
    MarketsSingletons.injectAnalyticsLoggerModule(
        instance, (AnalyticsLoggerModule) eventMapperProvider.get());
    return instance;
  }

  private ClickVM injectFoxtrotSession(ClickVM instance) {
    FgRateLimitSettings.injectAnalyticsLoggerModule(
        instance, (AnalyticsLoggerModule) eventMapperProvider.get());
    return instance;
  }

  /**
   * Injects the dispatcher as a c_2.a wrapper, not the resolved dispatcher.
   */
  private AnalyticsEventBridge injectPushConfig(AnalyticsEventBridge instance) {
    ServiceInjector.injectService(
        instance, it0.c_2.a(eventDispatcherProvider));
    return instance;
  }

  private OrdersErrorConfig injectFoxtrotUser(OrdersErrorConfig instance) {
    DbProfileConfig.injectAnalyticsLoggerModule(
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

  /**
   * trackEvent, submitEvent, enqueueEvent and logCustomEvent only inject the logger module into
   * their argument. They send nothing.
   */
  @Override
  public void trackEvent(Event event) {
    injectContextEvent(event);
  }

  @Override
  public void submitEvent(OrdersErrorConfig userProfile) {
    injectFoxtrotUser(userProfile);
  }

  @Override
  public void enqueueEvent(GaugeCaptureConfig event) {
    injectFoxtrotEvent(event);
  }

  @Override
  public void logCustomEvent(ClickVM session) {
    injectFoxtrotSession(session);
  }

  /**
   * Despite the method name, this returns the EventDispatcher, not an analytics config.
   */
  @Override
  public EventDispatcher getAnalyticsConfig() {
    return (EventDispatcher) eventDispatcherProvider.get();
  }

  public static final class Builder {
    private AnalyticsComponentFactory component;

    private Builder() {
    }

    public Builder setComponent(AnalyticsComponentFactory component) {
      this.component = (AnalyticsComponentFactory) it0.g_2.b(component);
      return this;
    }

    /**
     * Each build() creates a separate component with its own provider fields.
     */
    public AnalyticsClient build() {
      it0.g_2.a(component, AnalyticsComponentFactory.class);

      return new DaggerAnalyticsComponent(component);
    }
  }
}
