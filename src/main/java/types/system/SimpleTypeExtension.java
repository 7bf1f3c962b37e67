/*
 * Member-less SimpleTypeMarker subtype returned by TypeSystemContext.asSimpleTypeMarker.
 */
package types.system;

public interface SimpleTypeExtension extends SimpleTypeMarker {
}
