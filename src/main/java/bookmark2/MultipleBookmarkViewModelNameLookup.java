package bookmark2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MultipleBookmarkViewModelNameLookup implements Factory {

    public static String resolveMultipleBookmarkViewModelName() {
        // The result of checkNotNullFromProvides is cast, so anything but a String throws ClassCastException here.
        return Preconditions.checkNotNullFromProvides(MultipleBookmarkViewModelClassName.getMultipleBookmarkViewModelClassName());
    }
}
