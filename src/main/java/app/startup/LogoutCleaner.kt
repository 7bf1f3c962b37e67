package app.startup

import android.webkit.CookieManager
import android.webkit.WebStorage
import app.announcement.AnnouncementConfigRepository
import app.callback.ToggleCallback
import buildexpiry.BuildExpiryConfig
import app.db.provider.DatabaseHolder
import app.kyc2.OnboardingDataStore
import app.network.calls.ResponseConverter
import app.remoteconfig.UserConfig
import app.session2.SessionStore
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

/**
 * LogoutCleaner is responsible for clearing various data caches and configurations
 * to ensure that user-specific data is properly removed upon logout.
 *
 * This class runs its cleaning tasks in a fixed order, handling different types of
 * data such as user configurations, database entries, announcements, transactions,
 * and WebView data.
 */
class LogoutCleaner(
    private val roomDatabase: DatabaseHolder,
    private val coreConfig: SessionStore,
    private val userConfig: UserConfig,
    private val onboardingConfig: OnboardingDataStore,
    private val announcementConfig: AnnouncementConfigRepository,
    private val buildExpiryConfig: BuildExpiryConfig,
    private val transactionManager: ToggleCallback,
) : ResponseConverter {
    /**
     * Clears transaction-related data.
     */
    private suspend fun cleanTransactions() {
        // Transaction cleanup is delegated to the injected callback.
        transactionManager.onResult()
    }

    /**
     * Clears all WebView storage and cookies.
     */
    private fun clearWebDataInternal() {
        // Deletes web storage data for every origin, not just this app's pages.
        WebStorage.getInstance().deleteAllData()
        // A null callback means completion of the removal is not reported.
        CookieManager
            .getInstance()
            .removeAllCookies(null)
        // Cookie removal is asynchronous; flush writes the cookie store's current state to
        // persistent storage.
        CookieManager.getInstance().flush()
    }

    /**
     * Executes all cleanup operations required upon user logout.
     *
     * The tasks run in this order:
     * 1. Session and user flags are reset
     * 2. Announcement, build expiry and onboarding configs are cleared
     * 3. The database and transactions are cleared
     * 4. WebView data is cleared
     */
    override suspend fun convert() {
        // This reuses the caller's own context with no dispatcher switch, so every step runs one
        // after another on the caller's thread pool.
        withContext(coroutineContext) {
            // Null clears the stored token and passcode status; the skip flag goes back to false.
            coreConfig.writeBiometricToken(null)
            userConfig.saveEmailPasscodeStatus(null)
            userConfig.saveBiometricSkipped(false)
            announcementConfig.clear()
            buildExpiryConfig.clear()
            onboardingConfig.clear()
            roomDatabase.clearDatabase()
            cleanTransactions()
            clearWebDataInternal()
        }
    }
}
