/*
 * Builds the login view model from seven injected dependencies, among them a Gson instance, the
 * session store, user configuration and the saved state handle. The class declares only this
 * static method. Arguments reach the constructor in declaration order, so any parameter change
 * must be mirrored in the constructor call.
 */
package app.login2;

public abstract class LoginViewModelFactory implements dagger.internal.Factory {
    public static com.valdano.veldevia.login.authentication.workflow.viewmodel.LoginViewModel createLoginViewModel(com.google.gson.Gson gson,
                                                                                                                       app.session2.SessionStore sessionStore, app.remoteconfig.UserConfig userConfig,
                                                                                                                       app.crashlytics.CrashReporter crashReporter, user.UserRepository userRepository,
                                                                                                                       androidx.lifecycle.SavedStateHandle savedStateHandle, analytics.screen.LoginAnalytics loginAnalytics) {
        return new com.valdano.veldevia.login.authentication.workflow.viewmodel.LoginViewModel(gson, sessionStore, userConfig, crashReporter,
                userRepository, savedStateHandle, loginAnalytics);
    }
}
