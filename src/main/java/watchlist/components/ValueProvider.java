/*
 * Supplies a single untyped value on demand through get().
 */
package watchlist.components;

public interface ValueProvider {
    Object get();
}
