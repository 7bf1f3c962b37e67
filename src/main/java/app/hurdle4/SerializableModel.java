/*
 * Marker interface with no members; implementers become Java-serializable through Serializable.
 */
package app.hurdle4;

import java.io.Serializable;

public interface SerializableModel extends Serializable {
}
