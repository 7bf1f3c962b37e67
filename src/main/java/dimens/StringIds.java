package dimens;

/**
 * Resource ids of the StringIds table, from the app's R class.
 */
public abstract class StringIds {
    public static final int rippleButtonProgressing = R.string.ripple_button_progressing;
}
