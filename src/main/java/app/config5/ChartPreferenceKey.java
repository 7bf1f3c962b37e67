/*
 * Chart and order-review preference keys, each paired with the string that getValue returns.
 * UNKNOWN carries the literal "unknown".
 */
package app.config5;

public enum ChartPreferenceKey {
  USER_TRADING_VIEW_CHART_PREFERENCE_KEY("appUserTradingViewChartPreference"),
  USER_CHART_IQ_CHART_PREFERENCES("appUserChartIQChartPreferences"),
  USER_CHART_TYPE("userChartType"),
  SHOW_ORDER_REVIEW("userShowOrderReview"),
  UNKNOWN("unknown");

  private final String value;

  ChartPreferenceKey(String data) {
    this.value = data;
  }

  public final String getValue() {
    return value;
  }

}
