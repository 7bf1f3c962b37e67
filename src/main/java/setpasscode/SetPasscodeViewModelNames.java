/*
 * Returns the fully qualified class name of SetPasscodeViewModel as a constant string.
 */
package setpasscode;

public abstract class SetPasscodeViewModelNames {

    public static String getViewModelClassName() {
        return "com.valdano.veldevia.login.pin.setpasscode.SetPasscodeViewModel";
    }
}
