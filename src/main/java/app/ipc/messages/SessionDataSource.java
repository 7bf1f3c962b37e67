package app.ipc.messages;

import label.LabelResource;

/**
 * Supplies the session token, user and device ids, the channel, and a label string for each
 * LabelResource.
 */
public interface SessionDataSource {

    String getSessionToken();
    String getUserId();
    String getDeviceId();
    String getLabelFor(LabelResource labelResource);
    String getChannel();
}
