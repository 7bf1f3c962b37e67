/*
 * Stores the logger module on a BatchAnalyticsManager, whose constructor needs the field set
 * before it builds its logger.
 */
package com.valdano.phonepecore.analytics.foxtrot;

import app.analytics4.AnalyticsLoggerModule;

import dagger.MembersInjector;

public abstract class CacheLoggerInjector implements MembersInjector {
  public static void injectLoggerFactory(BatchAnalyticsManager instance,
      AnalyticsLoggerModule analyticsLoggerModule) {
    instance.logger = analyticsLoggerModule;
  }
}
