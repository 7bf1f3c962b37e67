/*
 * Defines the two sign-in API descriptors. The public one pairs SignInClientBuilder with its own
 * client key, and the internal one pairs UnavailableSignInClientBuilder with a separate key. The
 * email and profile scopes are declared alongside them.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {
    public static final googleapi.Api.ClientKey clientKey = new googleapi.Api.ClientKey();
    static final googleapi.Api.ClientKey internalClientKey = new googleapi.Api.ClientKey();
    public static final googleapi.Api.ClientBuilder clientBuilder = new app.signin.SignInClientBuilder();
    static final googleapi.Api.ClientBuilder internalClientBuilder = new app.signin.UnavailableSignInClientBuilder();
    public static final Scope emailScope = new Scope("email");
    public static final Scope profileScope = new Scope("profile");
    public static final googleapi.Api signInApi = new googleapi.Api("SignIn.API", clientBuilder, clientKey);
    public static final googleapi.Api internalSignInApi = new googleapi.Api("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
}
