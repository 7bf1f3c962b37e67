/*
 * Enumerates three update kinds: NEXT, SYNC and UNKNOWN.
 */
package app.paging.model;

public enum UpdateType {
    NEXT,
    SYNC,
    UNKNOWN
}
