/*
 * Contract for an anchor that decides whether it accepts another anchor.
 */
package anchors;

public interface Anchor {
    boolean accepts(Anchor anchor);
}
