/*
 * Shows the blocked-account page: on first composition it reports the blocked error with the given
 * code to the view model, then renders a title and message from the view model's flows beneath an
 * illustration. Two routes lead to contact support, the top-bar action and the button, and both
 * notify the view model before navigating to the contact screen with the temporary-block chat
 * topic. Back navigation from the top bar and from the system back gesture both go to the default
 * destination through the hurdle navigator.
 */
package login.ppi.ui

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import com.valdano.veldevia.login.blocked.AccountBlockedViewModel
import login.ppi.component.AppButton
import login.ppi.component.AppButtonModel
import login.ppi.component.TopBar as AppTopBar
import login.ppi.component.ButtonType
import app.theme.LocalApeColors as LocalAppColors
import app.theme.LocalApeSpacing as LocalSpacing
import app.theme.ApeTheme as AppTheme
import app.navigation.route.Route.HelpRoute.ContactUsRoute
import app.navigation.route.Route.LoginRoute
import app.support.model.ChatTopic
import app.navigation.HurdleNavigator
import resources.R

@Composable
fun AccountBlockedScreen(errorCode: String, navHostController: NavHostController, model: AccountBlockedViewModel = hiltViewModel()) {

    // Keyed on Unit, so the report is sent once when the screen enters composition and is not
    // repeated on recomposition; it runs again only if the screen leaves and re-enters
    // composition.
    LaunchedEffect(key1 = Unit, block = {
        model.reportBlockedError(2, errorCode, true)
    })

    // Both texts come from state flows, so the labels start with each flow's current value and the
    // screen recomposes whenever the view model emits new text.
    val titleText: String by model.titleFlow.collectAsState()
    val supportText: String by model.messageFlow.collectAsState()

    // The padding values the scaffold passes to its content are ignored; spacing comes only from
    // the theme's content padding on the column.
    Scaffold(
        topBar = {
            AppTopBar(
                title = "Continue With PhonePe",
                onActionClick = {
                    model.onContactSupportClicked()
                    navHostController.navigate(ContactUsRoute.withScreen(ChatTopic.TEMP_BLOCKED.label))
                },
                onBackPress = { HurdleNavigator.navigateToDefault(navHostController) }
            )
        },
        content = { _ ->
            BackHandler { HurdleNavigator.navigateToDefault(navHostController) }
            Column(
                modifier = Modifier.fillMaxSize().padding(LocalSpacing.current.contentPadding)
            ) {
                BlockedIllustration(painterResource(R.drawable.account_blocked))
                Text(
                    text = titleText,
                    modifier = Modifier.padding(top = LocalSpacing.current.contentPadding),
                    color = LocalAppColors.current.textPrimary,
                    style = AppTheme.typography.headline
                )
                Text(
                    text = supportText,
                    modifier = Modifier.padding(top = LocalSpacing.current.textSpacing),
                    color = LocalAppColors.current.textSecondary,
                    style = AppTheme.typography.body
                )
                // Same handler as the top-bar action, so either entry point records the click
                // before leaving for the contact screen.
                AppButton(
                    buttonData = AppButtonModel(
                        text = "Contact Support".uppercase(),
                        onClick = {
                            model.onContactSupportClicked()
                            navHostController.navigate(ContactUsRoute.withScreen(ChatTopic.TEMP_BLOCKED.label))
                        },
                        buttonType = ButtonType.ROUNDED
                    ),
                    modifier = Modifier.padding(top = LocalSpacing.current.buttonSpacing).fillMaxWidth()
                )
            }
        },
    )

}
