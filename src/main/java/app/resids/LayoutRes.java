package app.resids;

/**
 * Resource ids of the LayoutRes table, from the app's R class.
 */
public abstract class LayoutRes {
    public static final int progressButtonLayout = R.layout.progress_button_layout;
    public static final int stepsView = R.layout.steps_view;
}
