/*
 * Hides how an EncryptedFile is obtained for a file, so callers can swap the way files are opened.
 */
package app.crypto3;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import androidx.security.crypto.EncryptedFile;

/**
 * Facade that abstracts opening of SecureFile instances.
 */
public interface SecureFileOpener {

    /**
     * Returns an EncryptedFile for the file under keyAlias with the given scheme, and may throw
     * I/O or security exceptions.
     */
    EncryptedFile open(File file, Context context, String keyAlias, EncryptedFile.FileEncryptionScheme options) throws IOException, GeneralSecurityException;
}
