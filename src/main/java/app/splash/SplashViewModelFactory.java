/*
 * Constructs a SplashViewModel from six dependencies passed in by the caller. The class is
 * abstract and offers only this static method, so it holds no providers or state.
 */
package app.splash;

import dagger.internal.Factory;
import android.content.Context;

import com.google.gson.Gson;
import com.valdano.veldevia.ui.splash.SplashViewModel;

import app.session2.SessionStore;
import user.UserRepository;
import auth.flow.AuthFlowResolver;
import auth.tokenrefresh.TokenRefreshManager;

public abstract class SplashViewModelFactory implements Factory {

    public static SplashViewModel provideSplashViewModel(
            Context context,
            Gson gson,
            SessionStore sessionStore,
            AuthFlowResolver authFlowResolver,
            TokenRefreshManager tokenRefreshManager,
            UserRepository userRepository
    ) {
        // Arguments pass through in declaration order with no null checks, and each call creates a
        // new view model.
        return new SplashViewModel(
                context,
                gson,
                sessionStore,
                authFlowResolver,
                tokenRefreshManager,
                userRepository
        );
    }
}
