/*
 * Declares one call that returns a hint picker PendingIntent for a GoogleApiClient and
 * HintRequest.
 */
package auth.credentials;

import android.app.PendingIntent;

import com.google.android.gms.auth.api.credentials.HintRequest;

import com.google.android.gms.common.api.GoogleApiClient;

public interface HintPickerApi {
    PendingIntent getHintPickerIntent(GoogleApiClient apiClient, HintRequest hintRequest);
}
