package app.order.validation;

import java.util.List;

/**
 * A contract for classes that provide a list of items.
 */
public interface ListSource {

    /**
     * Returns a raw List, so the element type is left to each implementer.
     */
    List items();
}
