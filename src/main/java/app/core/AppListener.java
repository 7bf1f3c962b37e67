/*
 * Marker interface that adds no members to the FlowFactory it extends.
 */
package app.core;

import app.flow.FlowFactory;

public interface AppListener extends FlowFactory {
}
