/*
 * Re-exposes four view ids from R.id as static constants under matching names.
 */
package res.ids;

public abstract class ViewResIds {

    public static final int titleId = R.id.titleId;

    public static final int subtitleId = R.id.subtitleId;

    public static final int actionId = R.id.actionId;

    public static final int footerId = R.id.footerId;
}
