/*
 * Derives a device identifier: the Android ID goes through DeviceIdGenerator.createAppId, is
 * hashed by the SingletonFactoryHolder delegate, Base64-encoded, reduced to letters and digits,
 * and persisted through IdentifierInitializer.LauncherLogic. transform runs this path on the
 * heavy-task context.
 */
package app.factory

import android.content.Context
import android.util.Base64
import app.exception.WrappedException
import app.thread.TaskExecutor
import app.util.holder.SingletonFactoryHolder
import concurrency.DeviceIdGenerator
import kotlinx.coroutines.withContext

internal class DeviceIdResolver(
    private val context: Context,
    private val androidIdProvider: AndroidIdProvider,
) : Transformer {

    override suspend fun transform(): String {
        // Declared outside withContext so the catch block can return an identifier computed before
        // a later step threw.
        var localDeviceId: String? = null

        return withContext(TaskExecutor.heavyTaskContext) {
            try {
                val androidId = resolveDeviceId()

                val digest = SingletonFactoryHolder
                    .createDelegate()
                    .hash(androidId.toByteArray())

                // URL_SAFE emits '-' and '_', which the regex strips, so 'a-b_c' becomes 'abc'.
                localDeviceId = Base64
                    .encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                    .replace("[^A-Za-z0-9]".toRegex(), "")

                storeDeviceId(localDeviceId!!)

                localDeviceId!!
            } catch (exception: Exception) {
                val wrappedException = WrappedException(exception)
                // Any exception thrown after localDeviceId is assigned falls back to returning it;
                // failures in fetching or hashing rethrow as WrappedException.
                if (!localDeviceId.isNullOrEmpty()) {
                    return@withContext localDeviceId!!
                }

                throw wrappedException
            }
        }
    }

    private suspend fun storeDeviceId(deviceId: String) {
        try {
            IdentifierInitializer.LauncherLogic.initialize(
                context = context,
                deviceId = deviceId,
            )
        } catch (exception: IllegalStateException) {
            // A failed store does not prevent returning the generated identifier.
        }
    }

    private suspend fun resolveDeviceId(): String {
        return withContext(TaskExecutor.heavyTaskContext) {
            try {
                val androidId =
                    androidIdProvider.fetchAndroidId(context)

                DeviceIdGenerator.createAppId(androidId)

            } catch (
                wrappedException: WrappedException
            ) {
                // Already wrapped exceptions pass through unchanged, so callers see a single
                // WrappedException layer.
                throw wrappedException

            } catch (exception: Exception) {
                throw WrappedException(exception)
            }
        }
    }
}
