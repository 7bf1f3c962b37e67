package app.upi.broking

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import com.valdano.veldevia.payments.config.PaymentConfig
import kotlinx.coroutines.runBlocking
import payment.instrument.UpiAppSelection

/**
 * Utility class responsible for fetching the list of UPI-compatible apps
 * available on the user's device.
 *
 * It uses intent queries to detect installed UPI apps and enriches them
 * with metadata from the payment configuration.
 */
class UpiAppLoader(
    private val context: Context,
    private val paymentConfig: PaymentConfig
) {
    /**
     * Lazily loaded list of UPI applications installed on the device.
     *
     * Loads data by blocking on the suspend loader with `runBlocking`.
     * The list includes app information such as icon and label.
     */
    val upiApps: List<UpiAppSelection> by lazy {
        // This blocks the thread that first reads upiApps until the config fetch and package query
        // finish. The default lazy lock means only one load runs. Apps installed later are not
        // picked up. If loading throws, the next read tries again.
        runBlocking {
            loadApps()
        }
    }

    /**
     * Internal suspend function that performs the two-step process:
     *
     * 1. Query Android system for intent-handlers supporting `upi://pay?`.
     * 2. Match these system apps with the UPI apps from the payment config.
     *
     * @return List<UpiAppSelection> containing resolved + enriched UPI apps.
     */
    private suspend fun loadApps(): List<UpiAppSelection> {

        //Step 1: Build the base UPI intent
        val baseIntent = buildUpiIntent()

        //Step 2: Query Android for apps supporting the UPI Intent
        val resolved = queryResolvedActivities(baseIntent)

        //Step 3: Enrich config apps with the installed app's icon and label
        return enrichApps(context, resolved)
    }

    /**
     * Queries the Android system to find all activities capable of handling
     * the `upi://pay?` intent.
     *
     * @param baseIntent The Intent object used to query the system.
     * @return List of ResolveInfo containing matching app activities.
     */
    private fun queryResolvedActivities(baseIntent: Intent): List<ResolveInfo> =
        context.packageManager.queryIntentActivities(baseIntent, 0)
            .filter { it.activityInfo != null }

    /**
     * Constructs the generic UPI intent used to discover payment handlers.
     *
     * Example:
     * upi://pay?
     *
     * Only a view action is required for discovering compatible apps.
     *
     * @return Intent object with data set to upi://pay?
     */
    private fun buildUpiIntent(): Intent =
        Intent(Intent.ACTION_VIEW).apply {
            // With no query parameters, this URI matches any activity that handles the upi scheme
            // with the pay host.
            data = Uri.parse("upi://pay?")
        }

    /**
     * Combines system-detected installed UPI apps with the UPI apps
     * from paymentConfig.
     *
     * Steps:
     * 1. Fetch configuration UPI apps.
     * 2. Convert to a map keyed by package name.
     * 3. For each resolved system UPI app:
     *      - Extract package name, label, and icon.
     *      - Find matching config entry.
     *      - Set the icon and label on that UpiAppSelection object.
     *    Apps without a config entry are skipped.
     *
     * @param context Context for retrieving package manager access.
     * @param resolved List of ResolveInfo objects from system intent query.
     * @return List<UpiAppSelection> final enriched UPI apps.
     */
    private suspend fun enrichApps(
        context: Context,
        resolved: List<ResolveInfo>
    ): List<UpiAppSelection> {

        // Fetch list of UPI apps from the payment config
        val configApps = paymentConfig.getAllowedUpiIntentApps().associateBy { it.app.packageName }

        // If the config repeats a package name, associateBy keeps only the last entry.
        val pm = context.packageManager

        // The output follows the system's resolve order, not the config order. If two resolved
        // activities share a package, the same config object appears twice.
        return resolved.mapNotNull { resolveInfo ->

            val activityInfo = resolveInfo.activityInfo

            // Display name of the UPI app
            val label = activityInfo.loadLabel(pm).toString()

            // Package identifier of the app
            val pkg = activityInfo.packageName

            // Icon of the app
            val logoDrawable = activityInfo.loadIcon(pm)

            // Match config UPI app info
            val configApp = configApps[pkg]

            // The config objects are changed in place, so the icon and label persist on the
            // entries returned by fetchUpiApps. Resolved apps with no config entry are dropped.
            configApp?.let {
                it.app.icon = logoDrawable
                it.app.app = label
                it
            }
        }
    }

    companion object
}
