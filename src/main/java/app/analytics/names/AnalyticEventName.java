/*
 * Singleton whose only method returns the fixed name AnalyticEvent.
 */
package app.analytics.names;

public final class AnalyticEventName {
  public static final AnalyticEventName INSTANCE = new AnalyticEventName();

  private AnalyticEventName() {
  }

  public final String getName() {
    return "AnalyticEvent";
  }
}
