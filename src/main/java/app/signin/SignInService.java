/*
 * Declares the sign-in client operations on top of the API client: connecting, disconnecting, and
 * passing sign-in callbacks and results.
 */
package app.signin;

import apicommon.AccountAccessor;

import signin.parcel.SignInCallbacks;

public interface SignInService extends googleapi.Api.Client {
    void onSignInSuccess(SignInCallbacks signInCallbacks);

    void connect();

    void disconnect();

    void handleSignInResult(AccountAccessor accountAccessor, boolean flag);
}
