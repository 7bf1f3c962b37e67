package com.valdano.veldevia.ipo.transaction.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class IpoSwitchCategoryBottomSheetViewModelNameResolver implements Factory {
    /**
     * The cast throws ClassCastException if Preconditions.checkNotNullFromProvides returns a non-String value.
     */
    public static String resolveName() {
        return Preconditions.checkNotNullFromProvides(IpoSwitchCategoryBottomSheetViewModelClassName.getClassName());
    }
}
