/*
 * Holds one drawable resource id, bg_switch_created, as a constant.
 */
package app.resources.strings;

public abstract class IconResources {
    public static final int ICON_RES = R.drawable.bg_switch_created;
}
