package app.constants;

/**
 * Fixed bounds; LAST_INDEX is the constant 3, not taken from any list size.
 */
public abstract class UiConstants {
    /**
     * first item index
     */
    public static final int FIRST_INDEX = 0;

    /**
     * last item index
     */
    public static final int LAST_INDEX = 3;
}
