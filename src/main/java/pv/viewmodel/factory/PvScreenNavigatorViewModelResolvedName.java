package pv.viewmodel.factory;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class PvScreenNavigatorViewModelResolvedName implements Factory {
    public static String getResolvedClassName() {
        // Passes the literal name through Preconditions.checkNotNullFromProvides. The cast assumes the result is a String.
        return Preconditions.checkNotNullFromProvides(PvScreenNavigatorViewModelClassName.getClassName());
    }
}
