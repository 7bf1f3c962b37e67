/*
 * Gates a screen on camera, microphone and fine-location permissions, and also on device location
 * being switched on. Missing items are reported through a bottom sheet that the user cannot
 * cancel. The checks run only when getProductName returns the product constant in the companion;
 * any other name counts as ready. isAllPermissionsGranted either prompts (a request through the
 * launcher, or the location sheet) or, with showRationale true, checks without prompting. onResume
 * uses that silent form to close an open sheet. Launcher results reach onPermissionsResult, which
 * either calls onPermissionsGranted or reopens the sheet.
 */
package app.permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.resources2.R
import app.util2.LocationUtils
import bottomsheet2.BottomSheetView
import bottomsheet2.BottomSheetPrompt as RationaleBottomSheet

abstract class PermissionActivity : AppCompatActivity() {

    /**
     * All three are requested together in one launch, including any already granted; the order
     * only decides which missing permission ends the check first.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    private var rationaleDialog: BottomSheetView? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        onPermissionsResult(result)
    }

    abstract fun onPermissionsGranted()

    /**
     * The default differs from the constant the checks compare against. A subclass therefore gets
     * no permission checks unless it overrides this.
     */
    open fun getProductName(): String = "DIGILOCKER"

    abstract fun onPermissionsReady()

    override fun onResume() {
        super.onResume()

        // This check shows nothing. The let block runs only if a sheet was created earlier, so
        // onPermissionsReady fires when the user comes back from a prompt or settings with
        // everything in place.
        if (isAllPermissionsGranted(showRationale = true)) {
            rationaleDialog?.let {
                it.dismiss()
                onPermissionsReady()
            }
        }
    }

    /**
     * Returns false at the first missing permission. With showRationale false it also launches a
     * request for the whole array. The location service is checked only after every permission is
     * granted, so a missing permission always takes precedence over location being off.
     */
    protected fun isAllPermissionsGranted(showRationale: Boolean = false): Boolean {
        val productName = getProductName()
        if (productName != PRODUCT_NAME_IDFY) {
            // other products skip the permission checks and count as ready
            return true
        }

        permissions.forEach {
            if (ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                if (!showRationale) {
                    permissionLauncher.launch(permissions)
                }
                return false
            }
        }

        if (!checkLocationEnabled(showRationale)) {
            return false
        }

        return true
    }

    private fun checkLocationEnabled(showRationale: Boolean): Boolean {
        // With location off and showRationale false, this opens the location variant of the sheet
        // instead of a permission request.
        if (!LocationUtils.isLocationEnabled(this)) {
            if (!showRationale) {
                showPermissionsDialog(DIALOG_TYPE_LOCATION)
            }
            return false
        }
        return true
    }

    private fun onPermissionsResult(results: Map<String, @JvmSuppressWildcards Boolean>) {
        // An empty map carries no decision, so neither the sheet nor the callback runs.
        if (results.isEmpty()) return

        // A single denial is enough to show the sheet, even if the other permissions were granted
        // in the same result.
        val allPermissionGranted = results.values.all { it }

        if (!allPermissionGranted) {
            showPermissionsDialog()
        } else {
            rationaleDialog?.dismiss()
            onPermissionsGranted()
        }
    }

    /**
     * Any open sheet is dismissed first, so at most one is shown. A type of null selects the
     * permissions variant.
     */
    private fun showPermissionsDialog(type: String? = null) {
        rationaleDialog?.dismiss()

        if (type == DIALOG_TYPE_LOCATION) {
            // Read when the sheet is built: if location was switched on in the meantime, the sheet
            // offers retry instead of the settings text.
            val isLocationEnabled = LocationUtils.isLocationEnabled(this)
            rationaleDialog = RationaleBottomSheet(
                this,
                object : BottomSheetView.Callback {
                    override fun onRetry() {
                        // Retry goes straight to onPermissionsGranted and does not check the
                        // permissions again.
                        onPermissionsGranted()
                    }

                    override fun onSettings() {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                }
            )

            val description = getString(if (isLocationEnabled) R.string.retry else R.string.go_to_settings)
            rationaleDialog?.setCancelable(false)
            rationaleDialog?.show(
                getString(R.string.location_required),
                description,
                isLocationEnabled,
                type == DIALOG_TYPE_LOCATION
            )
        } else {
            rationaleDialog = RationaleBottomSheet(
                this,
                object : BottomSheetView.Callback {
                    override fun onRetry() {
                        onPermissionsGranted()
                    }

                    override fun onSettings() {
                        super.onSettings()
                    }
                }
            )

            // true when any permission not yet granted can still be requested
            var shouldShowRequestPermissionRationale: Boolean? = null
            // Stays null when nothing is missing. It turns true once the system says any missing
            // permission may still be asked. The system answers false after a permanent denial, so
            // if every missing permission was permanently denied, the sheet shows the settings
            // text.
            permissions.forEach {
                if (ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                    shouldShowRequestPermissionRationale = true == shouldShowRequestPermissionRationale ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, it)
                }
            }
            val description =
                getString(if (true == shouldShowRequestPermissionRationale) R.string.retry else R.string.go_to_settings)
            rationaleDialog?.setCancelable(false)
            // The third argument chooses retry over settings. The fourth is always false in this
            // branch because type is not the location type here.
            rationaleDialog?.show(
                getString(R.string.permissions_required),
                description,
                true == shouldShowRequestPermissionRationale,
                type == DIALOG_TYPE_LOCATION
            )
        }
    }

    companion object {
        /**
         * Only this product name turns on the checks in isAllPermissionsGranted.
         */
        private const val PRODUCT_NAME_IDFY: String = "IDFY"

        private const val DIALOG_TYPE_LOCATION: String = "location"
    }
}
