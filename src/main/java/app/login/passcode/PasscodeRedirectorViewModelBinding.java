package app.login.passcode;

import it0.g_2;

public abstract class PasscodeRedirectorViewModelBinding implements it0.d_2 {
    public static String resolveName() {
        return ((String) g_2.d(PasscodeRedirectorViewModelClassName.getName()));
    }
}
