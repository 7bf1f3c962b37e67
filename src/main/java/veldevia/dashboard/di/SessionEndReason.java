/*
 * Lists three reasons a session can end: logout, token expiry or idleness.
 */
package veldevia.dashboard.di;

public enum SessionEndReason {
    LOGOUT(),
    TOKEN_EXPIRED(),
    IDLE();

    SessionEndReason() {
    }
}
