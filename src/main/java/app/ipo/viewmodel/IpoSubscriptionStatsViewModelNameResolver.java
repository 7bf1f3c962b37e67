package app.ipo.viewmodel;

public abstract class IpoSubscriptionStatsViewModelNameResolver implements inject.LookupProvider {

    public static java.lang.String resolveClassName() {
        // Passes the constant class name through the lookup's non-null check before returning it.
        return (java.lang.String) inject.Lookup.requireNonNull(IpoSubscriptionStatsViewModelName.getClassName());
    }
}
