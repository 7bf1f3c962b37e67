/*
 * Three trend states for chart data: POSITIVE, NEGATIVE and DEFAULT.
 */
package app.chart;

public enum Trend {
    POSITIVE,
    NEGATIVE,
    DEFAULT
}
