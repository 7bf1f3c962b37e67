package help

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.valdano.veldevia.accounts.help.viewmodel.ContactSupportViewModel
import com.valdano.veldevia.accounts.help.viewmodel.FAQViewModel
import com.valdano.veldevia.accounts.help.viewmodel.ViewTicketsViewModel
import ui.webview.component.ApeWebView
import webview.viewmodel.BaseWebViewViewModel

/**
 * The FAQ page (the help graph's start): the support site's FAQ, tagged with the screen and
 * category it was opened for. The page shows once its URL is built.
 */
@Composable
fun faqScreen(
    navHostController: NavHostController,
    onBack: () -> Unit,
    viewModel: FAQViewModel = hiltViewModel(),
) {
    val content by viewModel.content.collectAsState()
    if (content.isEmpty()) return
    helpPage(content, stringResource(id = R.string.faqs), viewModel, navHostController, onBack)
}

/**
 * The support chat page, opened on the topic, request and error the caller passed.
 */
@Composable
fun contactUsScreen(
    navHostController: NavHostController,
    onBack: () -> Unit,
    viewModel: ContactSupportViewModel = hiltViewModel(),
) {
    val chatUrl by viewModel.state.collectAsState()
    val url = chatUrl ?: return
    helpPage(url, stringResource(id = R.string.contact_support), viewModel, navHostController, onBack)
}

/**
 * The user's support tickets (one ticket when the route names it); back leaves the page.
 */
@Composable
fun viewTicketsScreen(
    navHostController: NavHostController,
    viewModel: ViewTicketsViewModel = hiltViewModel(),
) {
    val ticketUrl by viewModel.ticketUrl.collectAsState()
    helpPage(ticketUrl, "", viewModel, navHostController) { navHostController.navigateUp() }
}

/** A help page under the title bar; the page's bridge navigates in the app's graph. */
@Composable
private fun helpPage(
    url: String,
    title: String,
    viewModel: BaseWebViewViewModel,
    navHostController: NavHostController,
    onBack: () -> Unit,
) {
    ApeWebView(
        initUrl = url,
        title = title,
        viewModel = viewModel,
        navigate = { navHostController.navigate(it) },
        onBackPressed = onBack,
    )
}
