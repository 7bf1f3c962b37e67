/*
 * Keeps the access token, session id and user id for an authenticated request on top of
 * AuthBaseModel. The token is copied from a DownloadItem's name and the session id from its path.
 */
package app.auth5;

import app.transfer.DownloadItem;

public abstract class AuthSession extends AuthBaseModel {
    private String accessToken;
    private String sessionId;
    private String userId;

    public String getAuthorizationHeader() {
        // Returns null instead of building "Bearer null" before loadAccessToken has run, so
        // callers must handle a missing header.
        if (accessToken == null) return null;
        return "Bearer " + accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    protected void loadAccessToken(DownloadItem item) {
        accessToken = item.getName();
    }

    public void loadSessionId(DownloadItem item) {
        sessionId = item.getPath();
    }

    protected void setUserId(String userId) {
        this.userId = userId;
    }
}
