package app.ui.button;

/**
 * Visual tier for action priority.
 *
 */
public enum Tier {

    /**
     * Tiers in declaration order, from PRIMARY down to TERTIARY.
     */
    PRIMARY,

    SECONDARY,

    TERTIARY
}
