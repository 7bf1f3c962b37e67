package app.ipc.messages;

import okhttp3.Request;

/**
 * Supplies the session token, user and device ids, the channel, and a label string for each
 * request.
 */
public interface SessionDataSource {

    String getSessionToken();
    String getUserId();
    String getDeviceId();
    String getLabelFor(Request labelResource);
    String getChannel();
}
