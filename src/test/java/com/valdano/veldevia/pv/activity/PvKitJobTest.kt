package com.valdano.veldevia.pv.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.compose.material.Text
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.bundle.TenantRequestFactory
import app.kyc.result.KycSdkResult
import app.model.CaptureImageDetails
import app.navigation.route.Route
import app.pv.screen.PvScreenNavigator
import app.resources2.ViewIds
import app.section.model.JsonScreen
import app.section.model.ScreenBase
import com.google.gson.GsonBuilder
import com.valdano.pv.core.typeadapters.PVBaseActionMetaDataTypeAdapter
import com.valdano.pv.core.ui.activity.ImageCaptureActivity
import com.valdano.veldevia.pv.viewmodel.PVActivityViewModel
import com.valdano.veldevia.pv.viewmodel.PvScreenNavigatorViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import network.idleUntil
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import resources.ResourceProvider
import ui.testing.composeRuleChain
import webbridge2.JsBridge

/**
 * The KYC steps through the PV kit, with the program's DI component: the KYC step's route
 * (PvScreenNavigator) starts PVActivity for the KYC session, which loads the session's page in the PV
 * kit's web container; the page's calls reach the app through the kit's JavaScript bridge (a contact-support
 * screen opens the help route outside the kit) and when the page reports the KYC done, the
 * activity returns a completed KYC and the route hands it to the screen before it. Leaving the kit
 * on its first page asks first and returns an unfinished KYC; the page's camera request opens the
 * capture screen for a file the app's file provider shares, and the page gets the picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PvKitTestApplication::class)
class PvKitJobTest {
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain = rules.second

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private val page = "https://127.0.0.1/apis/useronboarding/kyc/kyc-session"
    private var closed = false
    private lateinit var nav: NavHostController

    /** The kit's steps request goes through the app's request chain to the backend stand-in. */
    @Before
    fun startBackend() {
        startSignedInBackendChain(context)
    }

    @After
    fun stop() {
        stopBackendChain()
        ShadowCamera.clearCameraInfo()
    }

    /** Hands the finished kit's result to the route; returns the KYC outcome it gave the screen before it. */
    private fun returnToTheRoute(request: Intent, pv: PVActivity): KycSdkResult {
        shadowOf(compose.activity).receiveResult(request, shadowOf(pv).resultCode, shadowOf(pv).resultIntent)
        compose.waitForIdle()
        assertTrue(closed)
        return nav.previousBackStackEntry!!.savedStateHandle.get<KycSdkResult>("KYC")!!
    }

    /** The KYC step's route opens the kit for the session; returns the request and the kit's page. */
    private fun openTheKit(): Triple<Intent, PVActivity, WebView> {
        val model = PvScreenNavigatorViewModel(TenantRequestFactory(ResourceProvider(context)))
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "kyc") {
                composable("kyc") { Text("kyc") }
                composable("pv") { PvScreenNavigator("VELDEVIA", page, "kyc-session", nav, model) { closed = true } }
            }
        }
        compose.runOnUiThread { nav.navigate("pv") }
        compose.waitForIdle()
        val started = shadowOf(compose.activity).nextStartedActivityForResult.intent
        assertEquals(PVActivity::class.java.name, started.component!!.className)
        val pv = Robolectric.buildActivity(PVActivity::class.java, started).setup().get()
        // The kit's step summary comes from the backend's onboarding steps.
        val steps = ViewModelProvider(pv)[PVActivityViewModel::class.java].toolBarState
        idleUntil { steps.value != null }
        assertTrue(steps.value != null)
        val web = pv.supportFragmentManager.findFragmentByTag("PV_CONTAINER_FRAGMENT")!!.requireView()
            .findViewById<WebView>(ViewIds.web_view)!!
        return Triple(started, pv, web)
    }

    @Test
    fun theKitsPageRunsTheKycAndItsEndReturnsACompletedKyc() {
        val (request, pv, web) = openTheKit()
        assertEquals("$page?tenant=VELDEVIA&token=kyc-session", shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("PvSdkBridge") as JsBridge

        // A screen outside the kit (contact support) opens in the app's help route; the kit stays.
        bridge.handleScreenOutsideSDK(
            """{"screenType":"SCREEN","details":{"screenName":"CONTACT_SUPPORT","screenData":{"source":"KYC","txnId":"T1"}}}"""
        )
        val help = shadowOf(pv).nextStartedActivity
        assertEquals(PvExtRedirectorActivity::class.java.name, help.component!!.className)
        assertEquals(Route.HelpRoute.ContactUsRoute.withScreen("KYC", "T1"), help.getStringExtra("path"))
        assertFalse(pv.isFinishing)

        bridge.actionCallback("""{"type":"KYC_COMPLETED"}""")

        assertTrue(pv.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pv).resultCode)
        assertTrue(returnToTheRoute(request, pv).isKycCompleted)
    }

    @Test
    fun leavingTheKitOnItsFirstPageAsksFirstAndReturnsAnUnfinishedKyc() {
        val (request, pv, _) = openTheKit()

        pv.onBackPressed()
        val confirmation = ShadowDialog.getLatestDialog()
        assertTrue(confirmation.isShowing)
        assertFalse(pv.isFinishing)
        confirmation.findViewById<android.view.View>(lk0.R.id.pv_exit_confirm)!!.performClick()

        assertFalse(confirmation.isShowing)
        assertTrue(pv.isFinishing)
        assertFalse(returnToTheRoute(request, pv).isKycCompleted)
    }

    @Test
    fun theKitsCameraRequestOpensTheCaptureScreenAndThePageGetsThePicture() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val (_, pv, web) = openTheKit()

        (shadowOf(web).getJavascriptInterface("PvSdkBridge") as JsBridge).requestPermissions("CAMERA")
        shadowOf(Looper.getMainLooper()).idle()

        // The capture screen opens for a file in the cache folder that the app's file provider shares.
        val capture = shadowOf(pv).nextStartedActivityForResult
        assertEquals(ImageCaptureActivity::class.java.name, capture.intent.component!!.className)
        @Suppress("DEPRECATION")
        val details = capture.intent.getSerializableExtra("capture_image_details") as CaptureImageDetails
        val photo = File(details.cameraImageAbsolutePath!!)
        assertEquals(File(context.cacheDir, "pv_media"), photo.parentFile)
        val screen = Robolectric.buildActivity(ImageCaptureActivity::class.java, capture.intent).setup()
        val preview = screen.get().findViewById<android.view.ViewGroup>(ui.binding.R.id.preview_container)!!
        assertEquals(1, preview.childCount)

        // The camera saves the picture to the file and the screen reports it taken; the page gets the picture.
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val taken = photo.readBytes()
        screen.pause().stop().destroy()
        shadowOf(pv).receiveResult(capture.intent, Activity.RESULT_OK, null)
        val script = { shadowOf(web).lastEvaluatedJavascript.orEmpty() }
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (script().contains("onMediaResult")) break
            Thread.sleep(50)
        }
        assertTrue(script(), script().startsWith("window.onMediaResult && window.onMediaResult("))
        assertTrue(script().contains("\"type\":\"CAMERA\""))
        assertTrue(script().contains(Base64.encodeToString(taken, Base64.NO_WRAP).replace("=", "\\u003d")))
    }

    /** The kit's page gets the camera it asks for; a page of another origin shown in the kit is refused it. */
    @Test
    fun theKitsPageAloneGetsTheCameraItAsksFor() {
        val (_, _, web) = openTheKit()
        fun ask(origin: String): String {
            var answer = "none"
            shadowOf(web).webChromeClient!!.onPermissionRequest(object : PermissionRequest() {
                override fun getOrigin(): Uri = Uri.parse(origin)
                override fun getResources(): Array<String> = arrayOf(RESOURCE_VIDEO_CAPTURE)
                override fun grant(resources: Array<out String>?) { answer = "granted" }
                override fun deny() { answer = "denied" }
            })
            return answer
        }
        assertEquals("granted", ask("https://127.0.0.1/"))
        assertEquals("denied", ask("https://other.example/"))
    }

    /** A screen the kit's page hands to the app, with its screen data, survives Java serialization. */
    @Test
    fun aScreenFromThePageWithItsDataSurvivesSerialization() {
        val gson = GsonBuilder().registerTypeAdapter(ScreenBase::class.java, PVBaseActionMetaDataTypeAdapter()).create()
        val screen = gson.fromJson(
            """{"screenType":"SCREEN","details":{"screenName":"CONTACT_SUPPORT","screenData":{"source":"KYC","txnId":"T1"}}}""",
            ScreenBase::class.java
        ) as JsonScreen
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(screen) } }.toByteArray()
        val copy = ObjectInputStream(bytes.inputStream()).readObject() as JsonScreen
        assertEquals("CONTACT_SUPPORT", copy.details!!.screenName)
        assertEquals(screen.details!!.screenData, copy.details!!.screenData)
    }

}
