/*
 * Declares one method that maps an Order to a raw List; implementations decide its contents.
 */
package lookup.resolver;

import java.util.List;

import orders2.Order;

public interface ListResolver {
    List resolve(Order order);
}
