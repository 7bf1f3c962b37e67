/*
 * Enumerates the two sync modes, FETCH and SYNC.
 */
package app.bullhorn.sync;

public enum SyncMode {
    FETCH, SYNC
}
