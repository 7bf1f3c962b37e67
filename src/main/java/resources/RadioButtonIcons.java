package resources;

/**
 * Resource ids of the RadioButtonIcons table, from the app's R class.
 */
public abstract class RadioButtonIcons {
    public static final int checkedIcon = R.drawable.ic_radio_selected;
    public static final int uncheckedIcon = R.drawable.ic_radio_unselected;
}
