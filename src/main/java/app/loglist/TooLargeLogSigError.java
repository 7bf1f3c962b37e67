/*
 * Singleton zip error for a log-list signature entry that exceeds its size limit. The private
 * constructor leaves INSTANCE as the only object.
 */
package app.loglist;

public final class TooLargeLogSigError extends LogListZipError.ZipFileError {

    @Override
    public String toString() {
        return "log-list.zip contains too large log-list.sig file";
    }

    public static final TooLargeLogSigError INSTANCE;

    private TooLargeLogSigError() {
    }

    static {
        TooLargeLogSigError instance = new TooLargeLogSigError();
        INSTANCE = instance;
    }
}
