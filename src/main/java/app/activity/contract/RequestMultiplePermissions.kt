/*
 * Implements an activity-result contract that requests a set of runtime permissions and reports,
 * per permission, whether it was granted. Before launching, getSynchronousResult delegates to
 * checkPermissionsGranted, which returns a ready map when the input is empty or every permission
 * is already held, so no launch happens. Otherwise it returns null and the request goes through
 * createIntent, then buildRequestIntent, then the companion createIntent, which puts the array in
 * an extra on the request action. parseResult reads the permission and grant-result arrays back
 * and pairs them by position.
 */
package app.activity.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    fun buildRequestIntent(context: Context, input: Array<String>): Intent {
        return createIntent(input)
    }

    fun checkPermissionsGranted(
        context: Context, input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) return SynchronousResult(emptyMap())

        for (permission in input) {
            if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // A single missing permission sends every permission through the launch, and no
                // partial map is built here.
                return null
            }
        }

        val map = input.associate { it to true }
        return SynchronousResult(map)
    }

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return buildRequestIntent(context, input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        return checkPermissionsGranted(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled or failed result gives an empty map, not a map of false values.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        if (grantResults == null || permissions == null) {
            return emptyMap()
        }

        // zip stops at the shorter array, so three permissions with two results give two entries,
        // and toMap keeps the last result for a repeated name.
        return permissions.zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED }).toMap()
    }

    companion object {
        fun createIntent(input: Array<String>): Intent {
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
        }
    }
}
