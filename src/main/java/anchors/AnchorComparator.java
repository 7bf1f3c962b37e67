/*
 * Contract for ordering one anchor relative to a constraint anchor.
 */
package anchors;

public interface AnchorComparator {
    boolean isBefore(Anchor anchor, Anchor constraint);
}
