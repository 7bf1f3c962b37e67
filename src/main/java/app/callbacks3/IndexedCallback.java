/*
 * Callback that receives an integer index together with an untyped value.
 */
package app.callbacks3;

public interface IndexedCallback {
    void accept(int index, Object value);
}
