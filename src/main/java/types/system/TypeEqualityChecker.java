/*
 * Single-method equality contract that TypeSystemContext inherits for comparing KotlinTypeMarkers.
 */
package types.system;

public interface TypeEqualityChecker
{
    boolean equalsTypes(KotlinTypeMarker t1,KotlinTypeMarker t2);
}
