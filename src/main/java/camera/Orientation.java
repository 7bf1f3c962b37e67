/*
 * Lists the two orientation values, portrait and landscape.
 */
package camera;

public enum Orientation {
	ORIENTATION_PORTAIT,
	ORIENTATION_LANDSCAPE
}
