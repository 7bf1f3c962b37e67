/*
 * Returns the PasscodeRedirectorViewModel class name after Dagger's checkNotNullFromProvides null
 * check.
 */
package app.login.passcode;

import dagger.internal.Preconditions;

public abstract class PasscodeRedirectorViewModelBinding implements dagger.internal.Factory {
    public static String resolveName() {
        return Preconditions.checkNotNullFromProvides(PasscodeRedirectorViewModelClassName.getName());
    }
}
