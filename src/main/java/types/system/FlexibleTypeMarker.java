/*
 * Member-less SimpleTypeMarker subtype returned by TypeSystemContext.asFlexibleOrNull.
 */
package types.system;

public interface FlexibleTypeMarker extends SimpleTypeMarker {
}
