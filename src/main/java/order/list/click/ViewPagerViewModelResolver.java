package order.list.click;

public abstract class ViewPagerViewModelResolver implements it0.d_2 {
    /**
     * A null result passes the cast; any non-String result throws ClassCastException.
     */
    public static String resolveClassName() {
        return (String) it0.g_2.d(ViewPagerViewModelName.getClassName());
    }
}
