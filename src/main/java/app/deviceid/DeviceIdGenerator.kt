package app.deviceid

import android.content.Context
import app.exception.WrappedException
import app.factory.Transformer
import app.thread.TaskExecutor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicBoolean

object DeviceIdGenerator : DeviceIdProvider() {

    private val mutex = Mutex()
    private val initialized = AtomicBoolean(false)

    private lateinit var mDeviceFingerPrint: String

    override fun attach(context: Context) {
        super.attach(context)
        initialized.set(true)
        setReady(true)
    }

    suspend fun generateId(): String {
        return generateDeviceId()
    }

    fun getDeviceId(): String {
        // Blocks the caller until an id exists, so it is refused on the main thread.
        if (TaskExecutor.isMainThread())
            throw IllegalStateException("Device Id Cannot be generated on Main Thread")
        return runBlocking {
            generateId()
        }
    }

    private suspend fun generateDeviceId(): String {

        // Wait for module to be ready
        if (!initialized.get())
            // Skipped once attach has run; otherwise waits on the latch that attach releases.
            awaitReady()

        // Check for empty device Id
        if (!::mDeviceFingerPrint.isInitialized) mutex.withLock {
            if (!::mDeviceFingerPrint.isInitialized) {
                mDeviceFingerPrint = fromProviders()
                registerDevice(mDeviceFingerPrint)
            }
        }

        return mDeviceFingerPrint
    }

    private suspend fun fromProviders(): String {
        // Providers are tried in order and the first non-null result wins; a WrappedException only
        // skips that provider.
        val executed = secondary.getTabs()
            .firstNotNullOfOrNull { factory ->
                try {
                    (factory as Transformer).transform() as String
                } catch (e: WrappedException) {
                    null
                }
            }

        // Reached when the list is empty or every provider failed or gave null.
        return executed ?: throw WrappedException("Could not generate device Id from any providers")
    }

    /**
     * Stores a hash of the generated identifier, comparing it with the previously stored one
     * @param identifierFingerPrint The generated identifier for this device
     */
    private suspend fun registerDevice(identifierFingerPrint: String) {
        val lastId = primary.readLastDeviceId()

        // Create a fingerPrint hash code for the Id generated
        val newFingerPrint = identifierFingerPrint.hashCode().toString()

        if (!lastId.isNullOrEmpty()) {

            // check if fingerprint are the same as the current Device
            if (lastId != newFingerPrint) {

                // Nothing is done yet when the stored id differs
            }
        }
        // Written on every first generation, whether or not it matched.
        primary.writeLastDeviceId(newFingerPrint)
    }
}
