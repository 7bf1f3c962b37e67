/*
 * Serves as the builder for the internal sign-in API. buildClient never returns a client, because
 * it ends by throwing null, which Java raises as a NullPointerException.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.r_2;

import apicommon.ClientSettings;

import signin.parcel.SignInClient;

final class UnavailableSignInClientBuilder extends googleapi.Api.ClientBuilder {
    @Override
    public final googleapi.Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object obj,
            googleapi.ApiClient.ConnectionCallbacks callbacks, googleapi.ApiClient.ConnectionFailedListener failedListener) {
        r_2.a(obj);
        int flags = SignInClient.defaultFlags;
        // Building an internal client is not supported.
        throw null;
    }
}
