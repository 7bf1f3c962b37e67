/*
 * Receives one analytics event: a category, an event name, a property map and a flag for flushing.
 */
package app.analytics;

import java.util.HashMap;

public interface AnalyticsSink {
	void track(String category, String eventName, HashMap<String, Object> properties, boolean flush);
}
