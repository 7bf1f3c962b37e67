/*
 * Callback contract for being handed a NetworkRequest through onEvent.
 */
package events;

public interface EventListener {
    void onEvent(NetworkRequest request);
}
