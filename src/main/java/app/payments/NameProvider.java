/*
 * Contract for objects that return a single name string.
 */
package app.payments;

public interface NameProvider {
    String getName();
}
