package app.ui.button;

/**
 * Sizing options for buttons.
 *
 */
public enum Size {

    /** Compact size. */
    THIRTY_TWO(32),
    /** Medium size. */
    FORTY_EIGHT(48),
    /** Large size. */
    FIFTY_SIX(56);

    /**
     * The raw number from the constant name, e.g. FORTY_EIGHT gives 48.
     */
    private final int value;

    Size(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
