/*
 * Static setter that places the logger module into an Event's loggerFactory field for that event
 * to use.
 */
package com.valdano.phonepecore.analytics.foxtrot;

import app.analytics4.AnalyticsLoggerModule;

import dagger.MembersInjector;

public abstract class EventLoggerInjector implements MembersInjector {
  public static void injectLoggerFactory(
      Event instance, AnalyticsLoggerModule analyticsLoggerModule) {
    instance.loggerFactory = analyticsLoggerModule;
  }
}
