/*
 * Lets callers disconnect from the location service and fetch it without holding the client.
 */
package app.location.fused;

import android.os.IInterface;

public interface LocationServiceDelegate {

    void disconnect();

    IInterface getService();
}
