package component;

import mu0.l_2;

public abstract class OptionalDependencyHelper {
    // Returns null when the class is missing at runtime.
    public static String getOptionalVersion() {
        try {
            // Only NoClassDefFoundError is caught; any other error propagates.
            return l_2.Q0.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
