/*
 * Sends a long-valued event tagged with a service name, category and event name, plus a boolean
 * flag. Defaults stands in for default arguments: callers pass a bitmask that says which values to
 * replace instead of giving them.
 */
package app.analytics2;

import analytics.LongAttribute;

public interface EventSender {

    void sendEvent(
            String serviceName, String category, String eventName, LongAttribute value,
            boolean flag
    );


    abstract class Defaults {

        /**
         * Bit 1 of default_mask replaces serviceName with "consumer_app" and bit 16 replaces flag
         * with false; other bits change nothing. For example, mask 17 sends ("consumer_app",
         * category, eventName, value, false). A non-null handle_ throws before anything is sent.
         */
        public static void sendEvent(
                EventSender _this, String serviceName, String category, String eventName,
                LongAttribute value, boolean flag, int default_mask, Object handle_
        ) {
            if (handle_ != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: sendEvent");
            }
            String serviceMaybeDefault;
            if ((default_mask & 1) != 0) {
                serviceMaybeDefault = "consumer_app";
            } else {
                serviceMaybeDefault = serviceName;
            }
            boolean flagMaybeDefault;
			if ((default_mask & 16) != 0) {
                flagMaybeDefault = false;
            } else {
                flagMaybeDefault = flag;
            }
            _this.sendEvent(
                    serviceMaybeDefault, category, eventName, value, flagMaybeDefault
            );
        }
    }
}
