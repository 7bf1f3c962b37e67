/*
 * Hosts a web view in a fragment and connects the page to native camera, file picking, location
 * and runtime permissions. The arguments choose the mode: serialized metadata starts a bridged
 * session, and a bare URL is only loaded. A bridged session has a JavaScript interface, an initial
 * URL from the view model and observed LiveData streams. Page requests arrive as permission
 * LiveData. The fragment checks or requests the permissions, shows a bottom sheet on denial and,
 * once they are granted, launches the camera or a picker. Results go to the view model and come
 * back as scripts run in the page. Injection in onCreateView must run before the lazily built view
 * model is first touched.
 */
package app.webview6

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.injection.Injector
import app.callback2.ListenerRegistry
import app.model.CaptureImageDetails
import app.model.PVGalleTraMetaData as GalleTraMetaData
import app.resources2.PermissionTextIds
import app.resources2.StringIds
import app.scanner.ScanScreen
import app.util2.LocationReceiver
import app.util2.LocationUtils
import app.util2.MediaFiles
import app.util2.NetworkUtils
import app.util2.isFragmentAlive
import app.util2.letBoth
import app.util2.resolveString
import app.webbridge.MediaCaptureViewModel
import bottomsheet2.BottomSheetPrompt as BottomSheetDialog
import bottomsheet2.BottomSheetView
import com.valdano.pv.core.ui.activity.ImageCaptureActivity
import app.listener.BackPressListener as WebViewHost
import javax.inject.Inject
import dagger.Lazy as FcmRegistrationManager
import ui.binding.WebViewBinding
import upload.config.ConfigItem
import upload.config.ModeConfig
import upload.config.MultiOptionConfig

open class PvContainerFragment :
  Fragment(),
  WebViewHost {

  /**
   * Filled by the injection in onCreateView, so nothing may read viewModel before that call.
   */
  @Inject
  lateinit var appViewModelFactory: FcmRegistrationManager<ViewModelProvider.Factory>

  /**
   * Built on first access and scoped to this fragment; if that access comes before injection, the
   * lateinit factory read throws.
   */
  private val viewModel: MediaCaptureViewModel by lazy {
    ViewModelProvider(this, appViewModelFactory.get()).get(MediaCaptureViewModel::class.java)
  }

  private lateinit var activityListener: ScanScreen
  private lateinit var registerBackListener: ListenerRegistry

  /**
   * Set in onCreateView; every use goes through safe calls, so callbacks that run without a
   * binding do nothing.
   */
  private var binding: WebViewBinding? = null
  /**
   * Absolute path of the latest camera output file. It is saved across recreation, read by the
   * capture result and passed to deleteTempFile once the page has received its script.
   */
  private var imagePath: String? = null
  /**
   * Set only in URL mode, and saved so that a recreated fragment reloads the same address.
   */
  private var externalUrl: String? = null
  /**
   * Pending callback from the page's file input; the web view expects one answer per request, so a
   * new chooser first cancels the old one.
   */
  private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
  /**
   * Only one permission sheet is tracked; each new prompt dismisses the previous one first.
   */
  private var permissionDialog: BottomSheetView? = null

  /**
   * Set by clearHistory and reset by the next onPageFinished; the web view stays invisible in
   * between.
   */
  var isHistoryCleared = false

  // ── Context ──────────────────────────────────────────────────────────────────

  override fun onAttach(context: Context) {
    // Both interfaces come from the host context. If it is not a ListenerRegistry, the lateinit
    // read in the register call throws. initWebView and reportWebError also rely on the
    // ScanScreen.
    if (context is ScanScreen) activityListener = context
    if (context is ListenerRegistry) registerBackListener = context
    registerBackListener.register(this)
    super.onAttach(context)
  }

  /**
   * Consumes the press only when the main web view has history to go back to; false lets the host
   * handle it.
   */
  override fun onBackPressed(): Boolean {
    val wv = binding?.webView
    return if (wv != null && wv.canGoBack()) {
      wv.goBack()
      true
    } else {
      false
    }
  }

  // ── Lifecycle ────────────────────────────────────────────────────────────────

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    try {
      // Listens for location mode changes for the fragment's whole lifetime and is unregistered in
      // onDestroy; failures in either call are only printed.
      requireContext().registerReceiver(
        locationReceiver,
        IntentFilter(LocationManager.MODE_CHANGED_ACTION)
      )
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Must come before any viewModel access, including the one in initWebView and the event
    // emitted just after it.
    Injector.createComponent().inject(this)
    binding = WebViewBinding.inflate(inflater, container, false)
    initWebView(savedInstanceState)
    viewModel.emitEvent("PV_WEBVIEW_OPENED")
    return binding?.root
  }

  override fun onResume() {
    super.onResume()
    // The user may have granted the pending permissions while away, for example in system
    // settings. Passing true checks them without requesting again. If all are granted, the sheet
    // is closed and, for a location item, the page is told only when location services are on.
    val permissions = viewModel.permissionLiveData.value?.second
    if (permissions != null && checkPermissions(true, permissions)) {
      permissionDialog?.dismiss()
      if (ensureLocationEnabled()) onLocationGranted()
    }
  }

  override fun onSaveInstanceState(state: Bundle) {
    super.onSaveInstanceState(state)
    // These keys match the ones read in restoreMetaData and initWebView, so saved state takes
    // precedence over the original arguments.
    state.putSerializable("PV_WEB_SDK_META_DATA", viewModel.metaData)
    state.putString("PV_WEB_SDK_IMAGE_PATH", imagePath)
    state.putString("PV_WEB_SDK_EXTERNAL_URL", externalUrl)
    // Stores the web view's page and history in the same bundle, which initWebView later passes to
    // restoreState.
    binding?.webView?.saveState(state)
  }

  override fun onDestroy() {
    super.onDestroy()
    viewModel.emitEvent("PV_WEBVIEW_CLOSED")
    try {
      requireContext().unregisterReceiver(locationReceiver)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onDestroyView() {
    registerBackListener.unregister(this)
    // Removes the interface under the name createBridgeEntry reports, the same name addJsInterface
    // registered.
    binding?.webView?.removeJavascriptInterface(viewModel.createBridgeEntry().second)
    super.onDestroyView()
  }

  // ── Public API ────────────────────────────────────────────────────────────────

  fun clearHistory() {
    // Hides the web view and arms the flag. The next onPageFinished then erases the back stack, so
    // Back cannot return to the earlier session, and shows the view again.
    viewModel.emitEvent("PV_WEB_VIEW_CLEAR_HISTORY")
    isHistoryCleared = true
    applyVisibility(View.INVISIBLE)
  }

  fun updateMetaData(metaData: GalleTraMetaData) {
    viewModel.setMetaData(metaData)
    // The flag is set before the new URL loads, so the page that finishes next is the one that
    // clears history.
    clearHistory()
    binding?.webView?.let { loadInitialUrl(it) }
  }

  // ── WebView Initialization ────────────────────────────────────────────────────

  private fun initWebView(bundle: Bundle?) {
    // Non-null metadata, from saved state first and then the arguments, selects the bridged mode;
    // null falls back to a plain URL.
    val restoredData = restoreMetaData(bundle)

    binding?.webView?.let { configureSettings(it) }
    binding?.webView?.let { configureClients(it) }

    if (restoredData != null) {
      imagePath = bundle?.getString("PV_WEB_SDK_IMAGE_PATH")
        ?: arguments?.getString("PV_WEB_SDK_IMAGE_PATH")
      // attach receives the ScanScreen captured in onAttach, so the host must implement it or this
      // lateinit read throws.
      viewModel.attach(restoredData, activityListener)
      binding?.webView?.let { addJsInterface(it) }
      // After recreation the web view's saved state replaces a fresh load, keeping the current
      // page and its history.
      if (bundle != null) binding?.webView?.restoreState(bundle)
      else binding?.webView?.let { loadInitialUrl(it) }
      observeViewModel()
    } else {
      // URL mode adds no JavaScript interface and observes no LiveData, so the permission and
      // capture flows never start.
      externalUrl = bundle?.getString("PV_WEB_SDK_EXTERNAL_URL")
        ?: arguments?.getString("PV_WEB_SDK_EXTERNAL_URL")
      // With no URL in either bundle, the web view stays empty.
      externalUrl?.let { binding?.webView?.loadUrl(it) }
    }
  }

  private fun configureSettings(webView: WebView) {
    webView.settings.apply {
      javaScriptEnabled = true
      domStorageEnabled = true
      // Lets pages start audio or video without a user tap.
      mediaPlaybackRequiresUserGesture = false
      builtInZoomControls = false
      displayZoomControls = false
      javaScriptCanOpenWindowsAutomatically = true
      // With multiple windows supported, window.open reaches onCreateWindow instead of replacing
      // the current page.
      setSupportMultipleWindows(true)
      cacheMode = WebSettings.LOAD_DEFAULT
      setGeolocationEnabled(true)
      useWideViewPort = true
      loadWithOverviewMode = true
    }
  }

  private fun configureClients(webView: WebView) {
    webView.webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Runs once per armed clearHistory; the flag reset keeps later page loads from wiping
        // history again.
        if (isHistoryCleared) {
          webView.clearHistory()
          applyVisibility(View.VISIBLE)
          isHistoryCleared = false
        }
      }

      override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
      ) {
        super.onReceivedError(view, request, error)
        // errorCode is an Int, so the fallbacks apply only when error is null; toString on null
        // then yields "null". Example: a failed host lookup reports its numeric code as a string.
        reportWebError(
          error?.errorCode?.toString() ?: error?.description?.toString() ?: error.toString()
        )
      }
    }

    webView.webChromeClient = object : WebChromeClient() {

      override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
      ): Boolean {
        // Each window.open gets a fresh web view with the same settings, nested inside the view
        // that asked for it.
        val popupWebView = WebView(requireContext())
        configureSettings(popupWebView)
        addPopupWindow(view, popupWebView)
        (resultMsg.obj as WebView.WebViewTransport).webView = popupWebView
        resultMsg.sendToTarget()
        popupWebView.webViewClient = object : WebViewClient() {
          override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
          ) {
            super.onReceivedError(view, request, error)
            reportWebError(
              error?.errorCode?.toString() ?: error?.description?.toString() ?: error.toString()
            )
          }

          override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
          ): Boolean {
            // Requests the view model traps are consumed here and never load in the popup; all
            // others load normally.
            return if (viewModel.shouldTrapRequest(request)) true
            else super.shouldOverrideUrlLoading(view, request)
          }
        }
        popupWebView.webChromeClient = object : WebChromeClient() {
          override fun onCloseWindow(view: WebView?) {
            super.onCloseWindow(view)
            // Removes the popup from the main web view, where the main chrome client's
            // onCreateWindow placed it.
            binding?.webView?.removeView(popupWebView)
          }

          override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
          ) {
            answerGeolocationPrompt(origin, callback)
          }
        }
        // True tells the web view that the window was created.
        return true
      }

      override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
      ) {
        answerGeolocationPrompt(origin, callback)
      }

      override fun onPermissionRequest(request: PermissionRequest) {
        val pageHost = binding?.webView?.url?.let { Uri.parse(it).host }
        // Grants every requested resource only when the request origin's host equals the main
        // page's host. A missing URL or host denies. Example: a page on a.example gets a request
        // from a.example granted and one from b.example denied.
        if (pageHost != null && request.origin.host == pageHost) request.grant(request.resources) else request.deny()
      }

      override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
      ): Boolean {
        // Cancels any unanswered earlier chooser with null, so the page is not left waiting on it.
        fileChooserCallback?.onReceiveValue(null)
        fileChooserCallback = filePathCallback
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
          addCategory(Intent.CATEGORY_OPENABLE)
          // Any MIME type is offered; the OPENABLE category limits results to content that can be
          // opened as a stream.
          type = "*/*"
        }
        fileChooserLauncher.launch(Intent.createChooser(intent, "File Chooser"))
        // True promises the web view that fileChooserCallback will be answered, which
        // fileChooserLauncher does.
        return true
      }
    }
  }

  /** Grants geolocation only to the host of the page the web view shows, and remembers no grant. */
  private fun answerGeolocationPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
    val pageHost = binding?.webView?.url?.let { Uri.parse(it).host }
    val allowed = origin != null && pageHost != null && Uri.parse(origin).host == pageHost
    callback?.invoke(origin, allowed, false)
  }

  private fun addPopupWindow(parent: WebView?, child: WebView) {
    // requestFocusNodeHref fills the message data with the focused link's "url"; that URL decides
    // how the popup is laid out.
    val message = parent?.handler?.obtainMessage()
    parent?.requestFocusNodeHref(message)
    val url = message?.data?.getString("url")
    // getBooleanQueryParameter reads a missing parameter, "false" or "0" as false and any other
    // value as true. A true value adds the popup with default layout params; otherwise it fills
    // the parent.
    if (url != null && Uri.parse(url).getBooleanQueryParameter("trappable", false)) {
      parent?.addView(child)
    } else {
      parent?.addView(
        child,
        LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
        )
      )
    }
  }

  private fun addJsInterface(webView: WebView) {
    // The view model supplies both the bridge object and the JavaScript name it is exposed under.
    val (obj, name) = viewModel.createBridgeEntry()
    webView.addJavascriptInterface(obj, name)
  }

  private fun loadInitialUrl(webView: WebView) {
    webView.loadUrl(viewModel.buildInitialUrl())
  }

  private fun restoreMetaData(savedInstanceState: Bundle?): GalleTraMetaData? {
    // API 33 offers a typed getSerializable. Older versions use the untyped call and a safe cast,
    // so a value of another type gives null and URL mode.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      (
        savedInstanceState?.getSerializable(
          "PV_WEB_SDK_META_DATA",
          GalleTraMetaData::class.java
        )
          ?: arguments?.getSerializable(
            "PV_WEB_SDK_META_DATA",
            GalleTraMetaData::class.java
          )
        )
    } else {
      (
        savedInstanceState?.getSerializable("PV_WEB_SDK_META_DATA")
          ?: arguments?.getSerializable("PV_WEB_SDK_META_DATA")
        ) as? GalleTraMetaData
    }
  }

  // ── Permissions ───────────────────────────────────────────────────────────────

  private fun checkPermissions(isOnResume: Boolean, keys: Array<String>?): Boolean {
    // Stops at the first missing permission; null or empty keys count as granted. Outside onResume
    // it logs the popup event and requests the whole list, not only the missing entry.
    keys?.forEach { key ->
      if (ContextCompat.checkSelfPermission(requireContext(), key) != PackageManager.PERMISSION_GRANTED) {
        if (!isOnResume) {
          val permissionName = viewModel.permissionLiveData.value?.first?.itemType
          viewModel.emitEvent(
            "PV_PERMISSION_POPUP_SHOWN",
            hashMapOf("PV_PERMISSION_TYPE" to permissionName.toString())
          )
          permissionLauncher.launch(keys)
        }
        return false
      }
    }
    return true
  }

  private fun handlePermissionState(state: String) {
    // Without a pending item or type nothing happens. DENIED matches no action in any branch, so
    // only GRANTED launches anything.
    val configItem = viewModel.permissionLiveData.value?.first ?: return
    val itemType = configItem.itemType ?: return
    when (itemType) {
      "LOCATION" -> {
        // The page hears of the grant only when location services are on; otherwise
        // ensureLocationEnabled shows the location sheet instead.
        if (state == "GRANTED" && ensureLocationEnabled()) {
          binding?.webView?.evaluateJavascript(viewModel.buildPermissionStatusScript(state), null)
        }
      }
      "CAMERA" -> {
        if (state == "GRANTED") launchCamera(configItem)
      }
      "FILE", "GALLERY" -> {
        if (state == "GRANTED") launchFilePicker(configItem)
      }
      else -> Unit
    }
  }

  // ── Location ───────────────────────────────────────────────────────────────────

  private fun isLocationType() =
    viewModel.permissionLiveData.value?.first?.itemType == "LOCATION"

  /**
   * Returns true for every non-location item, so callers can use it without checking the type
   * first.
   */
  private fun ensureLocationEnabled(): Boolean {
    if (isLocationType() && !LocationUtils.isLocationEnabled(requireContext())) {
      showPermissionsDialog("location")
      return false
    }
    return true
  }

  /**
   * Also reached from the location receiver on every mode change, so it acts only while a location
   * item is pending.
   */
  private fun onLocationGranted() {
    if ("LOCATION" == viewModel.permissionLiveData.value?.first?.itemType) {
      permissionDialog?.dismiss()
      binding?.webView?.evaluateJavascript(
        viewModel.buildPermissionStatusScript("GRANTED"),
        null
      )
    }
  }

  /**
   * Created during construction, so it already exists when onCreate registers it.
   */
  private val locationReceiver = LocationReceiver(
    object : LocationReceiver.Listener {
      override fun onGranted() {
        onLocationGranted()
      }
    }
  )

  // ── Camera / Gallery / File launch ───────────────────────────────────────────

  private fun launchCamera(configItem: ConfigItem) {
    // Only ModeConfig items open the camera. If the media file cannot be created, nothing is
    // launched and the page gets no result.
    if (configItem is ModeConfig) {
      val mediaFile = MediaFiles.createMediaFile(
        1,
        System.currentTimeMillis().toString(),
        requireContext()
      )
      mediaFile?.let {
        // The authority must match a FileProvider declared by the app, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(
          requireContext(),
          "${requireActivity().packageName}.fileprovider",
          it
        )
        // Set before launch so that imageCaptureLauncher, even after recreation, knows which file
        // the capture wrote.
        imagePath = it.absolutePath
        letBoth(uri, imagePath) { _, path ->
          val nativeConfig = CaptureImageDetails(
            cameraType = viewModel.parseCameraFacing(configItem.mode),
            cameraImageAbsolutePath = path,
            cameraLabel = null,
            shouldDetectFacialFeatures = false
          )
          val captureIntent = ImageCaptureActivity.newIntent(
            context = requireContext(),
            captureImageDetails = nativeConfig,
            resourceDetails = viewModel.metaData?.resourceDetail
          )
          imageCaptureLauncher.launch(captureIntent)
        }
      }
    }
  }

  private fun launchFilePicker(configItem: ConfigItem) {
    // ModeConfig limits the picker to images, and MultiOptionConfig takes its types from the view
    // model. Any other item passes an empty array.
    val allowedTypes = ArrayList<String>()
    if (configItem is ModeConfig) {
      allowedTypes.add("image/*")
    } else if (configItem is MultiOptionConfig) {
      allowedTypes.addAll(viewModel.collectMediaTypes(configItem.options))
    }
    chooserLauncher.launch(allowedTypes.toTypedArray())
  }

  // ── Observe ViewModel Streams ─────────────────────────────────────────────────

  private fun observeViewModel() {
    // Each new request from the page is checked at once. If everything is already granted, the
    // system dialog is skipped and the flow continues as granted; otherwise checkPermissions asks
    // for the permissions.
    viewModel.permissionLiveData.observe(viewLifecycleOwner) { (_, permissionList) ->
      if (checkPermissions(false, permissionList)) {
        val permissionType = viewModel.permissionLiveData.value?.first?.itemType
        viewModel.emitEvent(
          "PV_PERMISSION_SUCCESS",
          hashMapOf("PV_PERMISSION_TYPE" to permissionType.toString())
        )
        handlePermissionState("GRANTED")
      }
    }
    viewModel.scriptLiveData.observe(viewLifecycleOwner) { script ->
      binding?.webView?.evaluateJavascript(script, null)
      // Once the page has the script, the camera file at imagePath is handed to deleteTempFile.
      imagePath?.let { viewModel.deleteTempFile(it) }
    }
    // Refresh scripts are run as given, with no result callback.
    viewModel.tokenRefreshLiveData.observe(viewLifecycleOwner) { script ->
      binding?.webView?.evaluateJavascript(script, null)
    }
    viewModel.captureErrorLiveData.observe(viewLifecycleOwner) { message ->
      showToast(message)
    }
  }

  // ── Activity Result Launchers ─────────────────────────────────────────────────

  private val fileChooserLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      fileChooserCallback?.let {
        // parseResult gives null for a cancelled or empty result, which the page sees as a
        // cancelled chooser.
        it.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        // Cleared so that a later chooser does not cancel a callback already answered.
        fileChooserCallback = null
      }
    }

  private val permissionLauncher =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
      handlePermissionResult(permissions)
    }

  private val imageCaptureLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        // Only RESULT_OK sends the file; a cancel leaves the file at imagePath unsent.
        imagePath?.let {
          viewModel.emitEvent("PV_CAMERA_CAPTURE_CLICK")
          viewModel.sendCapturedFile(requireContext(), it)
        }
      }
    }

  private val chooserLauncher =
    registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
      if (uri != null) viewModel.sendCapturedUri(requireContext(), uri)
    }

  private fun handlePermissionResult(permissions: Map<String, Boolean>) {
    // An empty map, which the contract returns when the request is interrupted, changes nothing.
    if (permissions.isNotEmpty()) {
      // Every permission must be granted. Example: camera granted and microphone refused counts as
      // DENIED and opens the sheet.
      if (!permissions.values.all { it }) {
        val permissionType = viewModel.permissionLiveData.value?.first?.itemType
        viewModel.emitEvent(
          "PV_PERMISSION_DENIED",
          hashMapOf("PV_PERMISSION_TYPE" to permissionType.toString())
        )
        handlePermissionState("DENIED")
        showPermissionsDialog()
      } else {
        permissionDialog?.dismiss()
        val permissionType = viewModel.permissionLiveData.value?.first?.itemType
        viewModel.emitEvent(
          "PV_PERMISSION_SUCCESS",
          hashMapOf("PV_PERMISSION_TYPE" to permissionType.toString())
        )
        handlePermissionState("GRANTED")
      }
    }
  }

  // ── UX Helpers ────────────────────────────────────────────────────────────────

  private fun reportWebError(errorCode: String) {
    // Nothing is reported once isFragmentAlive fails. When the device is also offline, the host's
    // navigator is hidden.
    if (isFragmentAlive()) {
      viewModel.emitEvent(
        "PV_WEB_VIEW_ERROR",
        hashMapOf("ERROR_CODE" to errorCode)
      )
      if (!NetworkUtils.isNetworkAvailable(requireContext())) {
        activityListener.router.navigator?.hide()
      }
    }
  }

  private fun showToast(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
  }

  /**
   * A missing or unknown type gives an empty title; permissionDescription uses the same mapping
   * for its text.
   */
  private val permissionTitle: String
    get() {
      val type = viewModel.permissionLiveData.value?.first?.itemType
      return when (type) {
        "CAMERA" ->
          requireContext().resolveString(PermissionTextIds.title_camera)
        "FILE", "GALLERY" ->
          requireContext().resolveString(PermissionTextIds.title_file)
        "LOCATION" ->
          requireContext().resolveString(PermissionTextIds.title_location)
        else -> ""
      }
    }

  private val permissionDescription: String
    get() {
      val type = viewModel.permissionLiveData.value?.first?.itemType
      return when (type) {
        "CAMERA" ->
          requireContext().resolveString(PermissionTextIds.desc_camera)
        "FILE", "GALLERY" ->
          requireContext().resolveString(PermissionTextIds.desc_file)
        "LOCATION" ->
          requireContext().resolveString(PermissionTextIds.desc_location)
        else -> ""
      }
    }

  /**
   * Passing "location" shows the location-services sheet; any other value, including the default
   * null, shows the permission sheet.
   */
  private fun showPermissionsDialog(mimeType: String? = null) {
    permissionDialog?.dismiss()
    if (mimeType != "location") {
      // Folds rationale over all pending permissions with OR, staying null for a null or empty
      // list, which reads as false. Example: camera false and microphone true gives true and the
      // retry label; all false gives the settings label.
      var showRationale: Boolean? = null
      viewModel.permissionLiveData.value?.second?.forEach { permission ->
        showRationale = showRationale == true ||
          ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)
      }
      val buttonLabel = getString(
        if (showRationale == true) StringIds.retry
        else StringIds.goToSettings
      )
      permissionDialog = BottomSheetDialog(
        requireActivity(),
        object : BottomSheetView.Callback {
          override fun onRetry() {
            val permissionList = viewModel.permissionLiveData.value?.second
            // Retry runs the check again, which requests the missing permissions once more.
            checkPermissions(false, permissionList)
          }
        }
      )
      permissionDialog?.setCancelable(false)
      permissionDialog?.showWithDescription(
        permissionTitle,
        permissionDescription,
        buttonLabel,
        showRationale == true,
        false
      )
    } else {
      // Read once when the sheet is built; the label and flag keep this value even if the user
      // toggles location while the sheet is open.
      val locationEnabled = LocationUtils.isLocationEnabled(requireActivity())
      permissionDialog = BottomSheetDialog(
        requireActivity(),
        object : BottomSheetView.Callback {
          override fun onRetry() {
            // While location is still off this shows a new sheet. When it is on, onLocationGranted
            // dismisses the sheet through the receiver or onResume.
            ensureLocationEnabled()
          }

          override fun onSettings() {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
          }
        }
      )
      val buttonLabel = getString(
        if (locationEnabled) StringIds.retry
        else StringIds.goToSettings
      )
      permissionDialog?.setCancelable(false)
      permissionDialog?.showWithDescription(
        permissionTitle,
        permissionDescription,
        buttonLabel,
        locationEnabled,
        true
      )
    }
  }

  /**
   * Only these three values change the web view; any other int is ignored.
   */
  private fun applyVisibility(vis: Int) {
    when (vis) {
      View.VISIBLE -> binding?.webView?.visibility =
        View.VISIBLE
      View.INVISIBLE -> binding?.webView?.visibility =
        View.INVISIBLE
      View.GONE -> binding?.webView?.visibility =
        View.GONE
    }
  }

  // ── Companion ──────────────────────────────────────────────────────────────────

  companion object Factory {
    /**
     * The metadata reaches initWebView through the arguments and selects the bridged mode.
     */
    fun newInstance(metaData: GalleTraMetaData): PvContainerFragment {
      return PvContainerFragment().apply {
        arguments =
          Bundle().apply { putSerializable("PV_WEB_SDK_META_DATA", metaData) }
      }
    }

    /**
     * Without metadata, initWebView loads this URL in plain mode.
     */
    fun newInstanceForUrl(url: String): PvContainerFragment {
      return PvContainerFragment().apply {
        arguments =
          Bundle().apply { putString("PV_WEB_SDK_EXTERNAL_URL", url) }
      }
    }
  }
}
