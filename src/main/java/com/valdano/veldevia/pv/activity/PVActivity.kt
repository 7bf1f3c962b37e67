package com.valdano.veldevia.pv.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.resources.ids.LayoutIds
import app.bundle.BridgeEventHandler
import app.model.PVGalleTraMetaData
import app.pv.injection.ErrorDialog
import app.pv.injection.ErrorLayoutManager
import app.pv.injection.PvFragmentController
import app.pv.injection.PvScreenObserver
import app.scanner.ScanScreen
import app.webview6.PvContainerFragment
import com.google.gson.Gson
import com.valdano.veldevia.pv.analytics.PVAnalytics
import com.valdano.veldevia.pv.viewmodel.PVActivityViewModel
import lk0.LayoutBinding
import pv.bridge.PvBridge
import resources.ResourceProvider

/**
 * Hosts the PV (KYC steps) kit for the metadata that PvScreenNavigator hands in: the kit's web page
 * runs in PvContainerFragment, whose calls reach PvBridge through the router. The outcome goes back
 * to PvScreenNavigator: RESULT_OK with "sdk_success", or with "sdk_error" when the flow did not finish.
 * Its fields are set through PVActivityFieldSetter when the activity component injects it.
 */
class PVActivity : PvBaseActivity(), ScanScreen {

    override lateinit var analytics: PVAnalytics
    lateinit var navigator: ErrorLayoutManager
    lateinit var eventTracker: ErrorDialog
    override lateinit var router: PvFragmentController
    lateinit var gson: Gson
    lateinit var configProvider: ResourceProvider
    lateinit var stateHolder: BridgeEventHandler

    private val viewModel: PVActivityViewModel by viewModels()
    private lateinit var binding: LayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.LAYOUT_SHEET)
        router.navigator = PvBridge(this, stateHolder, viewModel, binding, router, gson, analytics)
        PvScreenObserver(this, viewModel, navigator, router, binding, configProvider, analytics).observeViewModel()
        @Suppress("DEPRECATION")
        val metaData = intent.getSerializableExtra(EXTRA_META_DATA) as? PVGalleTraMetaData
        metaData?.let { router.attachPvContainer(PvContainerFragment.newInstance(it), this, binding) }
    }

    /** The web page goes back first; on its first page the user confirms leaving the flow. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!handleBackPress()) {
            eventTracker.show(this) { finishWithOptionalMessage(false) }
        }
    }

    fun finishWithOptionalMessage(isSuccess: Boolean) {
        setResult(Activity.RESULT_OK, viewModel.buildResultIntent(isSuccess, null))
        finish()
    }

    companion object {
        private const val EXTRA_META_DATA = "meta_data"

        fun createIntent(context: Context, metaData: PVGalleTraMetaData): Intent =
            Intent(context, PVActivity::class.java).putExtra(EXTRA_META_DATA, metaData)
    }
}
