package resources;

/**
 * Resource ids of the DrawableIdTable table, from the app's R class.
 */
public abstract class DrawableIdTable {
    public static final int bank_placeholder = R.drawable.bank_placeholder;
}
