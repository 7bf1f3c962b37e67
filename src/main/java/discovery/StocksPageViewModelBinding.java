package discovery;

public abstract class StocksPageViewModelBinding implements it0.d_2 {
    public static String resolveName() {
        // Passes the class name through it0.g_2.d and casts the result back to String.
        return ((String) it0.g_2.d(StocksPageViewModelClassName.getName()));
    }
}
