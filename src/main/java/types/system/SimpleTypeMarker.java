/*
 * Member-less TypeMarker subtype, extended by FlexibleTypeMarker and SimpleTypeExtension.
 */
package types.system;

public interface SimpleTypeMarker extends TypeMarker {
}
