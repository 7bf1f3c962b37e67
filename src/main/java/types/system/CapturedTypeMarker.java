/*
 * Member-less KotlinTypeMarker subtype taken by TypeSystemContext's captured-type queries.
 */
package types.system;

public interface CapturedTypeMarker extends KotlinTypeMarker {

}
