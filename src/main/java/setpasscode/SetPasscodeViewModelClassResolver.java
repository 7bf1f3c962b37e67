package setpasscode;

import dagger.internal.Preconditions;

public abstract class SetPasscodeViewModelClassResolver implements dagger.internal.Factory {

    public static String resolveViewModelClassName() {
        // The result of checkNotNullFromProvides is cast, so a non-String value throws ClassCastException.
        return Preconditions.checkNotNullFromProvides(SetPasscodeViewModelNames.getViewModelClassName());
    }
}
