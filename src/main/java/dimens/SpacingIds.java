/*
 * Fixed integer resource ids for small and large spacing.
 */
package dimens;

public abstract class SpacingIds {
    public static final int smallId = 2131165422;
    public static final int largeId = 2131165433;
}
