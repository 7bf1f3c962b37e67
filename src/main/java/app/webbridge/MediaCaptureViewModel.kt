package app.webbridge

import android.Manifest
import android.content.Context
import android.net.Uri
import android.util.Base64
import android.webkit.WebResourceRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.PVGalleTraMetaData
import app.scanner.ScanResultListener
import app.scanner.ScanScreen
import app.scanner.ScannerView
import app.section.model.JsonScreen
import app.section.model.PlatformScreen
import app.section.model.ScreenBase
import camera.CameraType
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valdano.veldevia.core.network.response.ErrorResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import upload.config.CompressionOption
import upload.config.ConfigItem
import upload.config.ModeConfig
import webbridge2.JsBridge

/**
 * The PV web kit's state behind PvContainerFragment: the page to load, the JavaScript bridge the
 * page calls (JsBridge), the permission or media request in progress, and the scripts that hand
 * results back to the page. Host actions go to the ScanScreen's router.navigator on the main thread.
 */
class MediaCaptureViewModel(private val gson: Gson) : ViewModel(), ScannerView {

    var metaData: PVGalleTraMetaData? = null
        private set
    private var screen: ScanScreen? = null

    private val bridge by lazy { JsBridge(this, gson) }

    private val _permissionLiveData = MutableLiveData<Pair<ConfigItem, Array<String>>>()
    val permissionLiveData: LiveData<Pair<ConfigItem, Array<String>>>
        get() = _permissionLiveData

    private val _scriptLiveData = MutableLiveData<String>()
    val scriptLiveData: LiveData<String>
        get() = _scriptLiveData

    private val _tokenRefreshLiveData = MutableLiveData<String>()
    val tokenRefreshLiveData: LiveData<String>
        get() = _tokenRefreshLiveData

    private val _captureErrorLiveData = MutableLiveData<String>()
    val captureErrorLiveData: LiveData<String>
        get() = _captureErrorLiveData

    fun attach(metaData: PVGalleTraMetaData, screen: ScanScreen) {
        this.metaData = metaData
        this.screen = screen
    }

    fun setMetaData(metaData: PVGalleTraMetaData) {
        this.metaData = metaData
    }

    /** The kit's event, with its data, for the host's analytics. */
    fun emitEvent(name: String, data: HashMap<String, String> = HashMap()) {
        screen?.analytics?.onResult(name, HashMap<String, Any>(data))
    }

    /** The bridge object and the name the page reaches it under. */
    fun createBridgeEntry(): Pair<Any, String> = Pair(bridge, BRIDGE_NAME)

    /** The page named by the metadata's intent, with the tenant and token. */
    fun buildInitialUrl(): String {
        val data = metaData ?: return ""
        return Uri.parse(data.intent).buildUpon()
            .appendQueryParameter("tenant", data.tenantName)
            .appendQueryParameter("token", data.token)
            .build().toString()
    }

    /** A pop-up's request that leaves the page's host is opened outside the app instead. */
    fun shouldTrapRequest(request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        val host = metaData?.let { Uri.parse(it.intent).host }
        if (url.host == null || url.host == host) return false
        onMain { navigator()?.openUri(url) }
        return true
    }

    fun buildPermissionStatusScript(state: String): String {
        val result = JsonObject()
        result.addProperty("type", permissionLiveData.value?.first?.itemType)
        result.addProperty("status", state)
        return script("onPermissionResult", result)
    }

    fun parseCameraFacing(mode: String?): CameraType =
        if (mode.equals("FRONT", true) || mode.equals("SELFIE", true)) CameraType.SELFIE_CAMERA else CameraType.DOCUMENT_CAMERA

    /** The MIME types a file request accepts; any file when it names none. */
    fun collectMediaTypes(options: Array<CompressionOption>?): List<String> =
        options?.mapNotNull { it.mimeType }?.ifEmpty { null } ?: listOf("*/*")

    fun deleteTempFile(path: String) {
        File(path).delete()
    }

    fun sendCapturedFile(context: Context, path: String) {
        sendMedia("image/jpeg") { File(path).readBytes() }
    }

    fun sendCapturedUri(context: Context, uri: Uri) {
        val resolver = context.contentResolver
        sendMedia(resolver.getType(uri) ?: "application/octet-stream") {
            resolver.openInputStream(uri)?.use { it.readBytes() } ?: throw IllegalStateException("Cannot read $uri")
        }
    }

    private fun sendMedia(mimeType: String, read: () -> ByteArray) {
        val type = permissionLiveData.value?.first?.itemType
        viewModelScope.launch {
            try {
                val data = withContext(Dispatchers.IO) { Base64.encodeToString(read(), Base64.NO_WRAP) }
                val result = JsonObject()
                result.addProperty("type", type)
                result.addProperty("mimeType", mimeType)
                result.addProperty("data", data)
                _scriptLiveData.value = script("onMediaResult", result)
            } catch (e: Exception) {
                _captureErrorLiveData.value = e.message ?: "Could not read the file"
            }
        }
    }

    override fun showTitle(permissionType: String) {
        requestPermissions(ModeConfig().apply { itemType = permissionType })
    }

    override fun showWarning(requestMedia: String) {
        gson.fromJson(requestMedia, ConfigItem::class.java)?.let { requestPermissions(it) }
    }

    private fun requestPermissions(item: ConfigItem) {
        val permissions = when (item.itemType) {
            "CAMERA" -> arrayOf(Manifest.permission.CAMERA)
            "LOCATION" -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            else -> emptyArray()
        }
        _permissionLiveData.postValue(Pair(item, permissions))
    }

    override fun showSubtitle(data: String?) {
        onMain { navigator()?.showMessage(data) }
    }

    override fun showHint(url: String) {
        onMain { navigator()?.openUri(Uri.parse(url)) }
    }

    override fun showAlert(action: ScreenBase?) {
        onMain {
            when (action) {
                is JsonScreen -> navigator()?.showResult(action.details)
                is PlatformScreen -> navigator()?.showError(action.details)
                else -> Unit
            }
        }
    }

    /** The page's token expired: the host fetches new metadata, and the page gets the new token or the error. */
    override fun dismiss() {
        onMain {
            navigator()?.setListener(object : ScanResultListener {
                override fun onSuccess(metaData: PVGalleTraMetaData) {
                    this@MediaCaptureViewModel.metaData = metaData
                    val result = JsonObject()
                    result.addProperty("token", metaData.token)
                    _tokenRefreshLiveData.value = script("onTokenRefreshed", result)
                }

                override fun onFailure(error: ErrorResponse) {
                    val result = JsonObject()
                    result.addProperty("code", error.code)
                    result.addProperty("message", error.message)
                    _tokenRefreshLiveData.value = script("onTokenRefreshFailed", result)
                }
            })
        }
    }

    private fun navigator() = screen?.router?.navigator

    private fun onMain(block: () -> Unit) {
        viewModelScope.launch { block() }
    }

    private fun script(function: String, argument: JsonObject): String =
        "window.$function && window.$function(${gson.toJson(argument)})"

    companion object {
        const val BRIDGE_NAME = "PvSdkBridge"
    }
}
