package setpasscode;

import it0.g_2;

public abstract class SetPasscodeViewModelClassResolver implements it0.d_2 {

    public static String resolveViewModelClassName() {
        // The result of g_2.d is cast, so a non-String value throws ClassCastException.
        return (String) g_2.d(SetPasscodeViewModelNames.getViewModelClassName());
    }
}
