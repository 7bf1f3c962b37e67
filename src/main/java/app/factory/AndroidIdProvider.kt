package app.factory

import android.content.Context
import android.provider.Settings
import app.exception.WrappedException
import app.thread.TaskExecutor
import kotlinx.coroutines.withContext

/**
 * Provides Android ID from system settings.
 */
internal class AndroidIdProvider {

    /**
     * Fetches the Android ID from system
     * settings on worker thread.
     */
    suspend fun fetchAndroidId(
        context: Context,
    ): String {
        // Runs on the heavy task context. Any failure in the settings lookup reaches the caller as
        // WrappedException.
        return withContext(
            TaskExecutor.heavyTaskContext
        ) {
            try {
                Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } catch (exception: Exception) {
                throw WrappedException(exception)
            }
        }
    }
}
