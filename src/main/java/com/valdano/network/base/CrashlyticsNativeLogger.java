/*
 * Wraps a message in a RuntimeException and hands it to EventTracker's logger. @Keep stops
 * shrinking from removing or renaming the class and the method.
 */
package com.valdano.network.base;

import androidx.annotation.Keep;

import analytics.EventTracker;

@Keep
public class CrashlyticsNativeLogger {

  private CrashlyticsNativeLogger() {}

  @Keep
  public static void logNativeException(String crashMessage) {
    Exception exception = new RuntimeException(crashMessage);
    EventTracker.getLogger().log(exception);
  }
}
