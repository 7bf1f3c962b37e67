/*
 * Member-less TypeMarker subtype, the base of the captured and not-null markers.
 */
package types.system;

public interface KotlinTypeMarker extends TypeMarker {
}
