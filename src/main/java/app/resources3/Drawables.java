package app.resources3;

/**
 * Resource ids of the Drawables table, from the app's R class.
 */
public abstract class Drawables {
    public static final int selectionIcon = R.drawable.selection_icon;
}
