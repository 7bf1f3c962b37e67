package com.valdano.phonepecore.analytics.foxtrot;

import app.analytics4.AnalyticsLoggerModule;

import injection.Binding;

/**
 * Sets the manager's logger field, which its constructor reads right after injection.
 */
public abstract class CacheLoggerInjector implements Binding {
  public static void injectLoggerFactory(BatchAnalyticsManager instance,
      AnalyticsLoggerModule analyticsLoggerModule) {
    instance.logger = analyticsLoggerModule;
  }
}
