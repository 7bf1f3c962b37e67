package ui.pointer;

/**
 * Converts packed positions between coordinate systems.
 */
public interface PointerCoordinateMapper {
    /**
     * Both directions take and return the same packed long form, so results can be passed straight
     * back in.
     */
    long toRoot(long value);

    long toLocal(long value);
}
