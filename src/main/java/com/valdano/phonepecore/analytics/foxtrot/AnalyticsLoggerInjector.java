package com.valdano.phonepecore.analytics.foxtrot;

import app.analytics4.AnalyticsLoggerModule;

import injection.Binding;

/**
 * Sets the provider's logger field, which its constructor reads right after injection.
 */
public abstract class AnalyticsLoggerInjector implements Binding {
  public static void injectLoggerFactory(FoxtrotAnalyticsProvider foxtrotAnalyticsProvider,
      AnalyticsLoggerModule analyticsLoggerModule) {
    foxtrotAnalyticsProvider.logger = analyticsLoggerModule;
  }
}
