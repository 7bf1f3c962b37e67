package com.valdano.veldevia.common.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.valdano.veldevia.common.viewmodel.InvokePermissionViewModel

/**
 * Requests multiple runtime permissions and reports the status of each permission.
 *
 * **Important**:  If not all permissions are granted and no rationale should be shown,
 * e.g. due to the user having selected `Don't ask again` option, or due to the policy,
 * [openSetting] is invoked so the user can be sent to app settings to grant the permissions.
 *
 * If you need to handle one permission at a time, use [InvokePermission].
 *
 * @param permissions A list of permissions requested during the composition.
 * @param onResult A lambda that runs after a request is sent, with the result of each permission.
 *   You can use this lambda to handle user responses to permission requests and perform
 *   certain actions, such as caching the data or showing extra information in the UI.
 * @param openSetting A lambda to invoke system level permission if a normal user
 *   request did not work
 *
 * @see InvokePermission
 */
@Composable
@ExperimentalPermissionsApi
fun InvokeMultiplePermissions(
    permissions: List<String>,
    onResult: (Map<String, Boolean>) -> Unit,
    openSetting: () -> Unit
) {
    // The remembered state reports each requested permission to onResult, mapped to whether it was
    // granted.
    lateinit var permissionState: MultiplePermissionsState
    permissionState = rememberMultiplePermissionsState(permissions) { result ->
        onResult(result)
        // The statuses are refreshed before a request's result arrives here. Once a request has
        // returned, openSetting is called when nothing allows a rationale and not all permissions
        // are granted.
        if (!permissionState.allPermissionsGranted && !permissionState.shouldShowRationale) {
            openSetting()
        }
    }
    // Keyed on onResult, so the request is launched on first composition and again whenever a
    // different onResult lambda is passed.
    LaunchedEffect(onResult) {
        permissionState.launchMultiplePermissionRequest()
    }
}

/**
 * Requests one runtime permission and reports whether it was granted.
 *
 * **Important**:  If the permission has been rejected by the user
 * due to having selected `Don't ask again` option, or due to the policy,
 * [openSetting] is invoked so the user can be sent to app settings to grant the permission.
 *
 * If you need to handle multiple permissions at a time, use [InvokeMultiplePermissions].
 *
 * @param manifestPermission A permission requested during the composition.
 * @param success A lambda that runs after a request is sent, with whether the permission was granted.
 *   You can use this lambda to handle user responses to permission requests and perform
 *   certain actions, such as caching the data or showing extra information in the UI.
 * @param openSetting A lambda to invoke system level permission if a normal user
 *   request did not work
 *
 * @see InvokeMultiplePermissions
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun InvokePermission(
    manifestPermission: String,
    model: InvokePermissionViewModel = hiltViewModel(),
    success: (Boolean) -> Unit,
    openSetting: () -> Unit
) {
    // Runs only when this enters composition, so a later change to manifestPermission is not
    // passed to the model.
    LaunchedEffect(Unit) {
        model.setPermission(manifestPermission)
    }
    // A grant and a denial are reported through different model calls, always before success
    // receives the result.
    lateinit var permissionState: PermissionState
    permissionState = rememberPermissionState(manifestPermission) { isGranted ->
        if (isGranted) {
            model.reportThird()
        } else {
            model.reportSecond()
            // The status is refreshed before a request's result arrives here. After a request, not
            // granted and no rationale allowed means the system dialog will not appear, so the
            // settings route is recorded first and then opened.
            if (!permissionState.status.shouldShowRationale) {
                model.reportFirst()
                openSetting()
            }
        }
        success(isGranted)
    }
    // Keyed on success, so passing a new success lambda launches the request again.
    LaunchedEffect(success) {
        permissionState.launchPermissionRequest()
    }
}
