/*
 * Builds the client for the public sign-in API. The options object is cast to SignInOptions, and
 * the client is created from the context, looper, client settings, connection callbacks and
 * options derived from those settings.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import apicommon.ClientSettings;

import signin.parcel.SignInClient;

final class SignInClientBuilder extends googleapi.Api.ClientBuilder {
    @Override
    public final googleapi.Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object obj,
            googleapi.ApiClient.ConnectionCallbacks callbacks, googleapi.ApiClient.ConnectionFailedListener failedListener) {
        // A non-null argument of any other type fails this cast with a ClassCastException.
        SignInOptions signInOptions = (SignInOptions) obj;
        return new SignInClient(context, looper, true, settings, SignInClient.optionsFromSettings(settings), callbacks, failedListener);
    }
}
