package app.welnevo.events;

public abstract class ValueFormatter {
    public static final String formatOrDash(String str) {
        // Null, empty or the literal text "null" all display as a dash.
        if ((str == null || str.length() == 0) || str.equals("null")) {
            return "-";
        }
        return str;
    }
}
