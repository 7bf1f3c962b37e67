/*
 * Supplies the fully qualified PasscodeRedirectorViewModel class name as a constant string.
 */
package app.login.passcode;

public abstract class PasscodeRedirectorViewModelClassName {
    public static String getName() {
        return "com.valdano.veldevia.login.pin.redirector.PasscodeRedirectorViewModel";
    }
}
