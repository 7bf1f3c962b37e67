/*
 * Factory contract that produces a Component on each build call.
 */
package builders;

import components.Component;

public interface ComponentFactory {
    Component build();
}
