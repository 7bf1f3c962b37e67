/*
 * Implements SecureFileOpener by building an androidx EncryptedFile from the given file, context,
 * master key alias and encryption scheme.
 */
package app.crypto3

import android.content.Context
import androidx.security.crypto.EncryptedFile
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException

class DefaultEncryptedFileProvider : SecureFileOpener {
    @Throws(IOException::class, GeneralSecurityException::class)
    override fun open(
        file: File,
        context: Context,
        masterKeyAlias: String,
        fileEncryptionScheme: EncryptedFile.FileEncryptionScheme
    ): EncryptedFile {
        // Key setup happens in build(), so security or IO failures reach the caller from this
        // call.
        return EncryptedFile.Builder(
            file,
            context,
            masterKeyAlias,
            fileEncryptionScheme
        ).build()
    }
}
