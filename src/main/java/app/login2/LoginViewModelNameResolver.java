package app.login2;

public abstract class LoginViewModelNameResolver implements inject.LookupProvider {
    public static java.lang.String resolveClassName() {
        // Passes the constant class name through the lookup's non-null check before returning it.
        return (java.lang.String) inject.Lookup.requireNonNull(LoginViewModelName.getClassName());
    }
}
