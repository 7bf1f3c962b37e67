package app.login.passcode;

import com.valdano.veldevia.login.pin.redirector.PasscodeRedirectorViewModel;

import user.UserRepository;

public abstract class PasscodeRedirectorViewModelFactory implements it0.d_2 {
    public static PasscodeRedirectorViewModel create(UserRepository userRepository) {
        return new PasscodeRedirectorViewModel(userRepository);
    }
}
