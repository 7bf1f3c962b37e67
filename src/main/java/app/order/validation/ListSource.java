package app.order.validation;

import java.util.List;

/**
 * A contract for classes that provide a list of items.
 */
public interface ListSource<T> {

    /**
     * Returns the items, typed by the implementer.
     */
    List<T> items();
}
