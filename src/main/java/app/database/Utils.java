/*
 * Holds no members, and the private constructor prevents instances.
 */
package app.database;

public final class Utils {
    private Utils() {
    }
}
