/*
 * Fixed integer resource ids for the start and end margins.
 */
package dimens;

public abstract class MarginIds {
    public static final int startId = 2131362557;
    public static final int endId = 2131362558;
}
