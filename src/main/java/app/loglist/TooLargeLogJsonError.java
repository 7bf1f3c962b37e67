/*
 * Singleton zip error for a log-list JSON entry that exceeds its size limit. The private
 * constructor leaves INSTANCE as the only object.
 */
package app.loglist;

public final class TooLargeLogJsonError extends LogListZipError.ZipFileError {

    @Override
    public String toString() {
        return "log-list.zip contains too large log-list.json file";
    }

    public static final TooLargeLogJsonError INSTANCE;

    private TooLargeLogJsonError() {
    }

    static {
        TooLargeLogJsonError instance = new TooLargeLogJsonError();
        INSTANCE = instance;
    }
}
