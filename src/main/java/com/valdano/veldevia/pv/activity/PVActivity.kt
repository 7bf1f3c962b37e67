package com.valdano.veldevia.pv.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.model.PVGalleTraMetaData

/**
 * Hosts the PV (KYC steps) kit for the metadata that PvScreenNavigator hands in, and returns the
 * outcome to it: RESULT_OK with "sdk_success", or with "sdk_error" when the flow did not finish.
 */
class PVActivity : PvBaseActivity() {

    fun finishWithOptionalMessage(isSuccess: Boolean) {
        val result = Intent()
        if (isSuccess) result.putExtra("sdk_success", true) else result.putExtra("sdk_error", null as String?)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        private const val EXTRA_META_DATA = "meta_data"

        fun createIntent(context: Context, metaData: PVGalleTraMetaData): Intent =
            Intent(context, PVActivity::class.java).putExtra(EXTRA_META_DATA, metaData)
    }
}
