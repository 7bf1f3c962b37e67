/*
 * Combines List with CollectionMarker into one type and adds no members.
 */
package app.collections;

import java.util.List;

import markers.CollectionMarker;

public interface ElementList<E>
extends List<E>,
CollectionMarker {
}
