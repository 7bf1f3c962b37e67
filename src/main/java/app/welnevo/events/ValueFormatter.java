/*
 * Treats null, the empty string and the literal text "null" alike, rendering each as a dash; any
 * other value is returned unchanged.
 */
package app.welnevo.events;

public abstract class ValueFormatter {
    public static final String formatOrDash(String value) {
        if ((value == null || value.length() == 0) || value.equals("null")) {
            return "-";
        }
        return value;
    }
}
