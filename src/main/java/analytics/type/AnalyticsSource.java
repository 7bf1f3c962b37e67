/*
 * Enum with a single constant, Analytics, as its only value.
 */
package analytics.type;

public enum AnalyticsSource {
    Analytics
}
