/*
 * Declares two anchor lookups that each return an ArrayList. ResolverDefaults adds static helpers
 * that let callers leave out the optional comparator, in the style of Kotlin default arguments.
 */
package anchors;

import app.constraint.StringConstraint;

import java.util.ArrayList;

public interface AnchorResolver {

    public static abstract class ResolverDefaults {
        /**
         * Bit 4 of mask marks the comparator as omitted and replaces it with null. For example,
         * mask 4 passes null even when a comparator was given, while mask 0 passes it through
         * unchanged. Any non-null marker throws UnsupportedOperationException instead of
         * delegating.
         */
        public static ArrayList getResolvedAnchors$default(AnchorResolver anchorResolver, String type, Anchor anchor, AnchorComparator anchorComparator, int mask, Object marker) {
            if (marker == null) {
                if ((mask & 4) != 0) {
                    anchorComparator = null;
                }
                return anchorResolver.getResolvedAnchors(type, anchor, anchorComparator);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getResolvedAnchors");
        }

        /**
         * This follows the same scheme, but here the comparator is the second argument, so bit 2
         * marks it as omitted.
         */
        public static ArrayList resolveConfigProcessorAnchor$default(AnchorResolver anchorResolver, StringConstraint stringConstraint, AnchorComparator anchorComparator, int mask, Object marker) {
            if (marker == null) {
                if ((mask & 2) != 0) {
                    anchorComparator = null;
                }
                return anchorResolver.resolveConfigProcessorAnchor(stringConstraint, anchorComparator);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resolveConfigProcessorAnchor");
        }
    }

    ArrayList getResolvedAnchors(String type, Anchor anchor, AnchorComparator anchorComparator);

    ArrayList resolveConfigProcessorAnchor(StringConstraint stringConstraint, AnchorComparator anchorComparator);
}
