package com.valdano.phonepecore.analytics.foxtrot;

import app.analytics4.AnalyticsLoggerModule;

import injection.Binding;

/**
 * Assigns the loggerFactory field of an Event directly, without a setter.
 */
public abstract class EventLoggerInjector implements Binding {
  public static void injectLoggerFactory(
      Event instance, AnalyticsLoggerModule analyticsLoggerModule) {
    instance.loggerFactory = analyticsLoggerModule;
  }
}
