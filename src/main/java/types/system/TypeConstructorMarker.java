/*
 * Member-less TypeConstructor subtype returned by asCapturedTypeConstructor.
 */
package types.system;

public interface TypeConstructorMarker extends TypeConstructor {
}
