package pv.viewmodel.factory;

import biometric.Lookup;
import biometric.LookupProvider;

public abstract class PvActivityViewModelResolvedName implements LookupProvider {
    public static String getResolvedClassName() {
        // Passes the literal name through Lookup.resolve. The cast assumes the result is a String.
        return (String) Lookup.resolve(PvActivityViewModelClassName.getClassName());
    }
}
