package discovery;

public abstract class StocksPageViewModelBinding implements dagger.internal.Factory {
    public static String resolveName() {
        // Passes the class name through Preconditions.checkNotNullFromProvides and casts the result back to String.
        return dagger.internal.Preconditions.checkNotNullFromProvides(StocksPageViewModelClassName.getName());
    }
}
