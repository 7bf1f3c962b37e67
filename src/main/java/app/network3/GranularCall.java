/*
 * Call abstraction whose type argument GranularCallAdapterFactory reads as the response type.
 */
package app.network3;

public interface GranularCall<T> {
    void enqueue(GranularCallback callback);
    void cancel();
}
