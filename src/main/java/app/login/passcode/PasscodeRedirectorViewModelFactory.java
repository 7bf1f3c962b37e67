/*
 * Builds a PasscodeRedirectorViewModel from a UserRepository through a static create method,
 * making a new instance on every call with no caching.
 */
package app.login.passcode;

import dagger.internal.Factory;
import com.valdano.veldevia.login.pin.redirector.PasscodeRedirectorViewModel;

import user.UserRepository;

public abstract class PasscodeRedirectorViewModelFactory implements Factory {
    public static PasscodeRedirectorViewModel create(UserRepository userRepository) {
        return new PasscodeRedirectorViewModel(userRepository);
    }
}
