/*
 * Told when a value is added or removed.
 */
package app.observer;

public interface ValueObserver {
    void notifyAdded(Object value);
    void notifyRemoved(Object value);
}
