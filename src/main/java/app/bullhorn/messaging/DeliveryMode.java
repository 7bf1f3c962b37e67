/*
 * Enumerates two delivery modes, LOCAL_DATA and BACKED_BY_NETWORK_BLOCKING.
 */
package app.bullhorn.messaging;

public enum DeliveryMode {
    LOCAL_DATA, BACKED_BY_NETWORK_BLOCKING
}
