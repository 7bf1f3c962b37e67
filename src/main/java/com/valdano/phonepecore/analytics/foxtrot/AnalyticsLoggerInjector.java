/*
 * Static setter that stores the logger module on a FoxtrotAnalyticsProvider, whose constructor
 * reads that field to create its logger.
 */
package com.valdano.phonepecore.analytics.foxtrot;

import app.analytics4.AnalyticsLoggerModule;

import dagger.MembersInjector;

public abstract class AnalyticsLoggerInjector implements MembersInjector {
  public static void injectLoggerFactory(FoxtrotAnalyticsProvider foxtrotAnalyticsProvider,
      AnalyticsLoggerModule analyticsLoggerModule) {
    foxtrotAnalyticsProvider.logger = analyticsLoggerModule;
  }
}
