/*
 * getItems returns the same mutable list on every call, starting empty, so any additions a caller
 * makes persist.
 */
package app.upgrade.tasks;

import java.util.ArrayList;
import java.util.List;

public final class ListItemProvider implements ItemProvider {
    private final List items = new ArrayList();

    @Override
    public List getItems() {
        return this.items;
    }
}
