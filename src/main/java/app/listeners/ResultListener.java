/*
 * Two-outcome listener: onSuccess gets the result and onFailure the error, both as untyped
 * Objects.
 */
package app.listeners;

public interface ResultListener {
    void onSuccess(Object result);
    void onFailure(Object error);
}
