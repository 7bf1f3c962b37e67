/*
 * Stores the logger module on a FoxtrotInjector, whose constructor reads the field to build its
 * logger.
 */
package com.valdano.phonepecore.analytics.foxtrot;

import app.analytics4.AnalyticsLoggerModule;

import dagger.MembersInjector;

public abstract class InjectorLoggerInjector implements MembersInjector {
  public static void injectLoggerFactory(FoxtrotInjector instance,
      AnalyticsLoggerModule analyticsLoggerModule) {
    instance.logger = analyticsLoggerModule;
  }
}
