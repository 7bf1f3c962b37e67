/*
 * Gathers small extensions for UI code: string formatting and casing, Context helpers for finding
 * the activity, toasts, app settings and back presses, navigation calls that pop the back stack,
 * and coroutine launchers tied to a ViewModel's scope. The navigation helpers pass the PopUpTo
 * actions as popUpTo builders. The NavHostController back press forwards to the Context version,
 * which acts only on a FragmentActivity.
 */
package app.ui.util

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.thread.TaskExecutor
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

// Replaces positional placeholders like %1$s with the matching argument; out-of-range ones are left as they are.
fun String.formatArgs(vararg args: String): String {
    return this.replace(Regex("%(\\d+)\\\$s")) { matchResult ->
        val index = matchResult.groups[1]?.value?.toIntOrNull() ?: 0
        // Placeholders are 1-based: with args ["a","b"], "%2$s" becomes "b", while "%0$s" and
        // "%3$s" stay unchanged.
        if (index - 1 >= 0 && index - 1 < args.size) {
            args[index - 1]
        } else {
            matchResult.value
        }
    }
}

fun Context.findActivity(): AppCompatActivity? {
    var innerContext = this
    while (innerContext is ContextWrapper) {
        if (innerContext is AppCompatActivity) {
            return innerContext
        }
        // Unwraps one layer; the loop stops at the first non-wrapper context and then yields null.
        innerContext = innerContext.getBaseContext()
    }
    return null
}

fun String.Companion.empty() : String = ""

fun String?.ifNotNullOrEmpty(block: (String) -> Unit) {
    if (!this.isNullOrEmpty()) {
        block(this)
    }
}

fun ViewModel.launchInLifecycle(context: CoroutineContext = EmptyCoroutineContext,
                         block:suspend CoroutineScope.() -> kotlin.Unit) :Job{
    // The empty default keeps viewModelScope's own dispatcher, and the job is cancelled when the
    // ViewModel is cleared.
    return viewModelScope.launch(context) {
        block()
    }
}

fun ViewModel.launchInLifecycleScope(context: CoroutineContext = TaskExecutor.getIoContext(),
                         block:suspend CoroutineScope.() -> kotlin.Unit) : Job {
    // Defaults to TaskExecutor's IO context instead of the scope's dispatcher.
    return viewModelScope.launch(context) {
        block()
    }
}

fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

fun NavController.navigateAndPopUp(instance: NavController, path: String, shouldPopUp: Boolean) {
    navigate(path) {
        // The graph comes from instance, not the receiver; with no graph route, navigation happens
        // without popping.
        instance.graph.route?.let {
            popUpTo(it, PopUpToAction(inclusive = shouldPopUp))
        }
    }
}

fun NavController.navigateToRoute(instance: NavController, route: String) {
    navigate(route) {
        val popUpRoute = instance.currentBackStackEntry?.destination?.route ?: String.empty()
        // Inclusive, so the current destination is removed as well.
        popUpTo(popUpRoute, PopUpToRootAction)
    }
}

fun Context.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // The "package" URI with this app's name opens its own details screen.
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}

fun Context.onBackPressed(){
    // Other contexts, including wrappers around an activity, are ignored.
    if(this is FragmentActivity) {
        this.onBackPressedDispatcher.onBackPressed()
    }
}

fun NavHostController.onBackPressed(){
    context.onBackPressed()
}

fun String.toUpperCaseDefault() : String{
    return uppercase(Locale.getDefault())
}
