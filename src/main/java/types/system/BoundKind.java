/*
 * Three bound kinds, passed to withBoundKind and returned by getVarianceKind.
 */
package types.system;

public enum BoundKind {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION
}
