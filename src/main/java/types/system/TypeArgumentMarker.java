/*
 * Member-less marker; TypeList lookups and removal match only these, or null.
 */
package types.system;

public interface TypeArgumentMarker {
}
