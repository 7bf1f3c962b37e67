/*
 * Callback that takes a single String value and returns nothing.
 */
package app.callbacks3;

public interface StringCallback {
    void accept(String value);
}
