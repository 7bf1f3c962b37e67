/*
 * Pairs two string resource ids, one for a title and one for a body message.
 */
package app.resources.strings;

public abstract class MessageStrings {
    public static final int TITLE_RES = R.string.switch_updated;

    public static final int BODY_RES = R.string.switch_title;
}
