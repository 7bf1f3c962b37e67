/*
 * Maps a string key to the Fetcher that should handle it.
 */
package fetching;

public interface FetcherFactory {
    Fetcher create(String key);
}
