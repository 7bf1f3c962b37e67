package app.crypto3;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import encryption.SecureFile;
import encryption.SecureFile.OpenOptions;

/**
 * Facade that abstracts opening of SecureFile instances.
 */
public interface SecureFileOpener {

    /**
     * Failures come back as IOException for I/O and GeneralSecurityException for key or cipher
     * errors.
     */
    SecureFile open(File file, Context context, String keyAlias, OpenOptions options) throws IOException, GeneralSecurityException;
}
