/*
 * Member-less interface that only extends TypeConstructor.
 */
package types.system;

public abstract interface TypeParameterMarker extends TypeConstructor {
}
