package app.crypto3

import android.content.Context
import android.util.Base64
import androidx.security.crypto.EncryptedFile
import app.util.holder.Hasher
import app.util.holder.SingletonFactoryHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.DigestException
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.spec.InvalidKeySpecException

/**
 * All file access goes through the opener, so it can be replaced; the no-arg constructor uses
 * DefaultEncryptedFileProvider.
 */
class EncryptedFileStore(private val encryptedFileProvider: SecureFileOpener) {

    companion object {}

    constructor() : this(DefaultEncryptedFileProvider())


    private fun getStorageDir(context: Context): File {
        // File names are resolved against the app's private files directory.
        return context.filesDir
    }

    private fun openEncryptedFile(
        context: Context,
        file: File,
        key: String
    ): EncryptedFile {
        return try {
            val fileEncryptionScheme: EncryptedFile.FileEncryptionScheme =
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
            // The derived key string is passed as the master key alias.
            encryptedFileProvider.open(file, context, key, fileEncryptionScheme)
        } catch (e: InvalidKeyException) {
            // The specific key errors must come before Exception; Throwable also wraps Errors.
            throw EncryptedFileException("[ERROR10] Invalid Key Provided", e)
        } catch (e: InvalidKeySpecException) {
            throw EncryptedFileException("[ERROR11] Invalid Key Spec Provided", e)
        } catch (e: Exception) {
            throw EncryptedFileException("[ERROR12] Unknown exception while creating encrypted file", e)
        } catch (e: Throwable) {
            throw EncryptedFileException("[ERROR13] ${e.message}", e)
        }
    }

    /**
     * Both readText and writeText derive the alias here, so a file is reopened under the same
     * alias only while the hash stays stable for a given name.
     */
    private fun deriveFileKey(fileName: String): String {
        val digest: ByteArray = try {
            val hashEngine: Hasher = SingletonFactoryHolder.createDelegate()
            hashEngine.hash(fileName.toByteArray(Charsets.UTF_8))
        } catch (e: DigestException) {
            throw EncryptedFileException("[ERROR2.1] Unable to create digest for given file name", e)
        }

        // An empty digest is rejected instead of being used as an alias.
        if (digest.isEmpty()) {
            throw EncryptedFileException("[ERROR2.2] Incorrect digestion of filename, could not obtain key")
        }
        // NO_WRAP keeps line breaks out of the alias string.
        val base64EncodedKey: ByteArray = Base64.encode(digest, Base64.NO_WRAP)
        return String(base64EncodedKey)
    }

    /**
     * Read the text stored by filename and file content for [context]
     * @throws EncryptedFileException If there is any IOException while reading and opening the file
     * @throws EncryptedFileException If the file content is empty
     * @return Returns the content of the file in [String] type
     */
    fun readText(context: Context, fileName: String): String {
        if (fileName.isEmpty()) {
            throw IllegalArgumentException("[ERROR7] File name cannot be blank!")
        }

        val encryptedKey: String = deriveFileKey(fileName)
        val file = File(getStorageDir(context), fileName)
        val encryptedFile: EncryptedFile = openEncryptedFile(context, file, encryptedKey)
        // An IOException from opening the input becomes ERROR8. A failure during reading becomes
        // null and is reported as ERROR9.
        val content: ByteArray? = try {
            encryptedFile.openFileInput().use { inputStream ->
                try {
                    val outputStream = ByteArrayOutputStream()
                    var nextByte: Int = inputStream.read()
                    while (nextByte != -1) {
                        outputStream.write(nextByte)
                        nextByte = inputStream.read()
                    }
                    outputStream.toByteArray()
                } catch (e: Exception) {
                    // A failure while reading is reported as missing content below
                    null
                } finally {
                    inputStream.close()
                }
            }
        } catch (e: IOException) {
            throw EncryptedFileException("[ERROR8] Unable to read the given file name", e)
        }
        // writeText never stores empty content, so an empty result is treated as unreadable.
        if (content == null || content.isEmpty()) {
            throw EncryptedFileException("[ERROR9] Unable to retrieve the correct content from given file name")
        }
        return String(content, Charsets.UTF_8)
    }

    /**
     * Save the bytes of content specified in [content] param and store using the name specified in [fileName]
     * NOTE: *By default the content length should be lesser than 2048 characters for direct save using this call*
     * For saving larger amount of data use streams.
     * This method provides a convenient way to save data using file streams directly.
     * @throws EncryptedFileException If there IOException while writing the content
     * @throws IllegalArgumentException If the [fileName] or [content] is empty or if the content length > 2048
     */
    @Throws(GeneralSecurityException::class)
    fun writeText(context: Context, fileName: String, content: String, overwrite: Boolean = true) {
        if (fileName.isEmpty()) {
            throw IllegalArgumentException("[ERROR1] File name cannot be blank!")
        }
        if (content.isEmpty()) {
            throw IllegalArgumentException("[ERROR2] Content to encrypt cannot be empty!")
        }

        // This limit counts UTF-16 chars, not encoded bytes. For example, 2048 three-byte
        // characters give 6144 bytes.
        if (content.length > 2048) {
            throw IllegalArgumentException(" [ERROR3] Content length cannot be larger than" +
                " 2048 chars for direct save. Please use streams for larger content")
        }
        val encryptedKey: String = deriveFileKey(fileName)

        val file = File(getStorageDir(context), fileName)
        if (file.exists()) {
            if (!overwrite) {
                throw EncryptedFileException("[ERROR4] File already exists and we are not allowed to override")
            }
            // EncryptedFile refuses to open output over an existing file, so the old file is
            // deleted first.
            file.delete()
        }

        // Creates an encrypted file with the name of the [fileName]
        val encryptedFile: EncryptedFile = openEncryptedFile(context, file, encryptedKey)

        try {
            // Write failures are wrapped as ERROR5 as well.
            val fileOutputStream: FileOutputStream? = encryptedFile.openFileOutput()
            fileOutputStream?.apply {
                // UTF-8 matches the decoding in readText.
                write(content.toByteArray(charset = Charsets.UTF_8))
                flush(); close()
            }
        } catch (e: IOException) {
            throw EncryptedFileException("[ERROR5] Unable to open given file name", e)
        }
    }

}
