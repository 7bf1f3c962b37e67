/*
 * Singleton zip error for a log-list zip file that exceeds its size limit. The private constructor
 * leaves INSTANCE as the only object.
 */
package app.loglist;

public final class TooLargeLogZipError extends LogListZipError.ZipFileError {

    @Override
    public String toString() {
        return "log-list.zip is too large";
    }

    public static final TooLargeLogZipError INSTANCE;

    private TooLargeLogZipError() {
    }

    static {
        TooLargeLogZipError instance = new TooLargeLogZipError();
        INSTANCE = instance;
    }
}
