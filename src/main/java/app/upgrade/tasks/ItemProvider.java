/*
 * Contract for anything that exposes a list of items.
 */
package app.upgrade.tasks;

import java.util.List;

public interface ItemProvider {
    List getItems();
}
