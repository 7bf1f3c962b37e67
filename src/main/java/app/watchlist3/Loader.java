/*
 * Contract with one method, load, that returns an untyped Object result.
 */
package app.watchlist3;

public interface Loader {
    Object load();
}
