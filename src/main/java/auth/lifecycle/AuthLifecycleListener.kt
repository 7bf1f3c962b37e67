package auth.lifecycle

import android.content.Context

/**
 * Told when the user signs in, signs out or another user takes over the session.
 */
interface AuthLifecycleListener {
    suspend fun onUserLoggedIn(context: Context, userId: String): AuthLifecycleResult

    suspend fun onUserLoggedOut(context: Context): AuthLifecycleResult

    suspend fun onUserSwapped(context: Context, userId: String): AuthLifecycleResult
}
