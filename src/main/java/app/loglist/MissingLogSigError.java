/*
 * Singleton error for a log-list zip that lacks its signature entry. The private constructor
 * leaves INSTANCE as the only object.
 */
package app.loglist;

public final class MissingLogSigError extends LogListZipError.ZipFileError {

    @Override
    public String toString() {
        return "log-list.zip missing log-list.sig file";
    }

    public static final MissingLogSigError INSTANCE;

    private MissingLogSigError() {
    }

    static {
        MissingLogSigError instance = new MissingLogSigError();
        INSTANCE = instance;
    }
}
