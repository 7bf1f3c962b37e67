package app.bullhorn.messaging;

import java.util.List;

/**
 * Returns the items as a raw list with unchecked element type.
 */
public interface ItemsProvider {
    List getItems();
}
