/*
 * Declares how a caller starts a forward message download with a delivery mode and a callback for
 * the result. A static helper fills in default arguments chosen by a bit mask, then passes the
 * call to the given implementation.
 */
package com.valdano.galvoza.api;

import app.bullhorn.messaging.DeliveryMode;

public interface MessageDownloader {
    void triggerForwardSubsystemMessageDownload(DeliveryMode deliveryMode, DownloadCallback downloadCallback);

    /**
     * Reports how a download ended: onFailure or onSuccess, each with no arguments.
     */
    public static interface DownloadCallback {
        void onFailure();

        void onSuccess();
    }

    public static abstract class VellaNiaSyncHelper {
        // Applies the default value for each argument whose bit is set in the mask
        public static void triggerForwardSubsystemMessageDownload$default(MessageDownloader messageDownloader, DeliveryMode deliveryMode, DownloadCallback downloadCallback, int mask, Object marker) {
            // A non-null marker means a super call with defaults, which this helper rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: triggerForwardSubsystemMessageDownload");
            }
            // Bit 1 picks BACKED_BY_NETWORK_BLOCKING and bit 2 drops the callback. Mask 3 calls
            // with that mode and null, and mask 0 passes both arguments through.
            messageDownloader.triggerForwardSubsystemMessageDownload((mask & 1) != 0 ? DeliveryMode.BACKED_BY_NETWORK_BLOCKING : deliveryMode, (mask & 2) != 0 ? null : downloadCallback);
        }
    }
}
