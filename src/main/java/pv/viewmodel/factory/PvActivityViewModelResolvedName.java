package pv.viewmodel.factory;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class PvActivityViewModelResolvedName implements Factory {
    public static String getResolvedClassName() {
        // Passes the literal name through Preconditions.checkNotNullFromProvides. The cast assumes the result is a String.
        return Preconditions.checkNotNullFromProvides(PvActivityViewModelClassName.getClassName());
    }
}
