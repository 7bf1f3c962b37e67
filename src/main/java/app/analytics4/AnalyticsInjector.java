package app.analytics4;

import app.session.SessionConfig;
import com.valdano.phonepecore.analytics.foxtrot.AnalyticsInfoWrapper;
import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Sets the analytics manager's injected fields, which its constructor reads right after injection.
 */
public abstract class AnalyticsInjector implements MembersInjector<AnalyticsManager> {
  public static void injectIxsaVo(AnalyticsManager instance, AnalyticsInfoWrapper generator) {
    instance.mFoxtrotGroupingKeyGenerator = generator;
  }

  public static void injectSessionConfig(AnalyticsManager instance, SessionConfig config) {
    instance.configProvider = config;
  }

  public static void injectAnalyticsConfig(AnalyticsManager instance, Lazy<AnalyticsTracker> provider) {
    instance.foxtrotAnalyticsProvider = provider;
  }

  public static void injectAnalyticsSink(AnalyticsManager instance, Lazy<AnalyticsTracker> provider) {
    instance.knAnalyticProvider = provider;
  }

  public static void injectAnalyticsLoggerModule(AnalyticsManager instance, AnalyticsLoggerModule loggerFactory) {
    instance.loggerFactory = loggerFactory;
  }
}
