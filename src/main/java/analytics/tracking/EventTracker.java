/*
 * Contract for recording events and screen events, each keyed by category, action, label and a map
 * of extra data.
 */
package analytics.tracking;

import java.util.HashMap;

public interface EventTracker {
    void trackEvent(String category, String action, String label, HashMap<String, Object> data);

    void trackScreenEvent(String category, String action, String label, HashMap<String, Object> data);
}
