/*
 * A single fixed integer resource id for the body text size.
 */
package dimens;

public abstract class TextSizeIds {
    public static final int bodyId = 2131952917;
}
