package app.resids;

/**
 * Resource ids of the IdRes table, from the app's R class.
 */
public abstract class IdRes {
    public static final int animationView = R.id.animationView;
    public static final int container = R.id.container;
    public static final int indicator = R.id.indicator;
}
