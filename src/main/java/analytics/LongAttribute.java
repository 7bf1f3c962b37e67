/*
 * Typed attribute that stores its Long under the key "value" through the inherited putVariable.
 */
package analytics;

public final class LongAttribute extends AnalyticsInfo {
    public final void setValue(Long value) {
        putVariable("value", value);
    }
}
