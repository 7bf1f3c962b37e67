/*
 * Member-less KotlinTypeMarker returned by asCapturedTypeMarker and consumed by
 * captureFromArguments.
 */
package types.system;

public interface DefinitelyNotNullMarker extends KotlinTypeMarker {
}
