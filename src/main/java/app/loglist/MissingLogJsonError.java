/*
 * Singleton error for a log-list zip that lacks its JSON entry. The private constructor leaves
 * INSTANCE as the only object.
 */
package app.loglist;

public final class MissingLogJsonError extends LogListZipError.ZipFileError {

    @Override
    public String toString() {
        return "log-list.zip missing log-list.json file";
    }

    public static final MissingLogJsonError INSTANCE;

    private MissingLogJsonError() {
    }

    static {
        MissingLogJsonError instance = new MissingLogJsonError();
        INSTANCE = instance;
    }
}
