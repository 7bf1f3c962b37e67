/*
 * Keeps the device identifier in an encrypted file under a fixed name: transform reads it back,
 * and LauncherLogic.initialize writes it. Reads surface failures as WrappedException, writes as
 * IllegalStateException.
 */
package app.factory

import android.content.Context
import app.crypto3.EncryptedFileException
import app.crypto3.EncryptedFileStore
import app.exception.WrappedException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Reads and stores the device identifier in encrypted storage.
 */
internal class IdentifierInitializer(
    private val context: Context,
) : Transformer {
    override suspend fun transform(): String {
        return try {
            EncryptedFileStore().readText(
                context = context,
                fileName = "6031fd07-0dca-4f15-9bd3-aa4b664ec1ea",
            )
        } catch (exception: EncryptedFileException) {
            throw WrappedException(exception)
        }
    }

    companion object LauncherLogic {
        /**
         * Shared by all callers in the process, so concurrent writes to the file run one at a
         * time; reads in transform do not take this lock.
         */
        private val mutexLock = Mutex()

        /**
         * Stores the device identifier in encrypted storage.
         */
        suspend fun initialize(
            context: Context,
            deviceId: String,
        ) {
            mutexLock.withLock {
                try {
                    EncryptedFileStore().writeText(
                        context = context,
                        fileName = "6031fd07-0dca-4f15-9bd3-aa4b664ec1ea",
                        content = deviceId,
                    )
                } catch (exception: EncryptedFileException) {
                    throw IllegalStateException(exception.message)
                } catch (exception: IllegalArgumentException) {
                    throw IllegalStateException(exception.message)
                } catch (exception: Throwable) {
                    // Every Throwable, including the cases above, ends as IllegalStateException
                    // carrying only the message, which is what DeviceIdResolver.storeDeviceId
                    // catches.
                    throw IllegalStateException(exception.message)
                }
            }
        }
    }
}
