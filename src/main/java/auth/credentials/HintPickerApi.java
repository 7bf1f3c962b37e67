package auth.credentials;

import android.app.PendingIntent;

import com.google.android.gms.auth.api.credentials.HintRequest;

import m9.e_2;

public interface HintPickerApi {
    /**
     * Returns a PendingIntent that shows the hint picker for hintRequest.
     */
    PendingIntent getHintPickerIntent(e_2 apiClient, HintRequest hintRequest);
}
