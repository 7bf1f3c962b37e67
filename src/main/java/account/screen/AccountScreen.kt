/*
 * Renders the account screen from three view model flows: messages for the snackbar, the account
 * data with its card groups, and device info for the version footer. The groups are laid out in a
 * scrolling column. AccountListItem picks a composable for each card by its CardType. Most click
 * handlers act on the NavHostController and then report the card's actionName to the view model. A
 * logout card only raises the screen-local showLogoutDialog flag, and ShowLogout then logs, hides
 * itself and asks the view model to fetch accounts.
 */
package account.screen

import accounts.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.avatar.AvatarImage as Avatar
import com.valdano.veldevia.accounts.account.viewmodel.AccountListViewModel
import com.valdano.veldevia.common.util.getColorFilter as iconColorFilter
import com.valdano.veldevia.common.util.openUrl
import accounts.CardItem as AccountCard
import accounts.CardType
import accounts.CardImage
import ape.dialogs.twoActionDialog as AppAlertDialog
import app.ape.divider.ApeDivider as AppDivider
import app.ui.util.empty
import ape.image.ApeImage as AppImage
import listitem.ListItemType
import listitem.NavigationListItem
import app.layout2.NavigationType
import app.theme.LocalApeColors as LocalAppColors
import app.killswitch.ui.SnackBarHost as SnackbarView
import systemui.StatusBarColor
import ape.text.ApeText as AppText
import app.theme.ApeTheme as AppTheme
import toggle.ToggleListItem
import ape.titlebar.ApeTitleBarL2 as AppTopBar
import version.AppVersionFooter

@Composable
fun AccountScreen(
    navHostController: NavHostController,
    accountListViewModel: AccountListViewModel = hiltViewModel(),
    onBackPressed: () -> Unit
) {

    // Holds the current snackbar message; the snackbar host shows it and calls clearMessage
    // through resetState once it has been handled.
    val firstState by accountListViewModel.uiFlow.collectAsState()
    // Read as a plain value rather than a delegate, so each emission of accountData recomposes the
    // screen with the new groups, name, number, email and profile image.
    val secondState = accountListViewModel.accountData.collectAsStateWithLifecycle().value
    // Used only as the format argument of the app_version string in the footer.
    val deviceInfoState by accountListViewModel.deviceInfoState.collectAsStateWithLifecycle()
    // Screen-local dialog flag: remember keeps it across recompositions but not across a
    // configuration change, so a rotation closes an open dialog.
    val showLogoutDialog = remember {
        mutableStateOf(false)
    }
    if (showLogoutDialog.value) {
        // Because the effect sits inside the if, it enters composition each time the dialog opens
        // and leaves when it closes, so the page-loaded event is logged once per opening.
        LaunchedEffect(Unit) {
            accountListViewModel.logLogoutPageLoaded()
        }
        ShowLogout(
            accountListViewModel,
            { showLogoutDialog.value = false },
            {
                // Logging happens before the flag is cleared; ShowLogout calls fetchAccounts only
                // after this callback returns.
                accountListViewModel.logLogoutClicked()
                showLogoutDialog.value = false
            }
        )
    }
    StatusBarColor(LocalAppColors.current.background)
    // The content padding is ignored, so the content is not inset by the Scaffold.
    Scaffold(
        snackbarHost = {
            SnackbarView(
                snackbarHostState = it,
                uiMessage = firstState,
                resetState = { accountListViewModel.clearMessage() }
            )
        }
    ) { _ ->
        Column {
            AppTopBar(
                title = String.empty(),
                onBackClick = onBackPressed,
                backgroundColor = LocalAppColors.current.background
            )
            // Shared horizontal inset for the group headers, the banner box and the footer, so
            // they line up.
            val modifier = Modifier.padding(horizontal = AppTheme.dimens.spaceMedium)
            // The padding follows verticalScroll in the chain, so the large bottom space belongs
            // to the scrolled content and appears only at its end.
            Row(
                modifier = Modifier
                    .verticalScroll(rememberScrollState(), true)
                    .padding(bottom = AppTheme.dimens.spaceLarge)
            ) {
                Column {
                    // Groups whose first card is the biometric toggle are left out.
                    val listBeforeError =
                        secondState.list.filter { it.list.isNotEmpty() && it.list.first().type != CardType.BiometricCardType }

                    listBeforeError.forEach { list ->
                        AccountGroupHeader(modifier, list.title)
                        // Each group gets the same user fields. The profile image URL is passed
                        // into the userTierOption slot, which ends up in the avatar.
                        AccountListItem(
                            modifier, navHostController,
                            accountListViewModel, list.list, secondState.name,
                            secondState.number,
                            secondState.email, secondState.profileImgUrl,
                            { message ->
                                accountListViewModel.showMessage(message)
                            }, {
                                // Opens the logout confirmation; nothing is logged out until the
                                // dialog's primary action runs.
                                showLogoutDialog.value = true
                            }
                        )
                        // Extra space is added only after groups that ask for it with withSpacing.
                        if (list.withSpacing) {
                            Spacer(modifier = Modifier.height(AppTheme.dimens.spaceLarge))
                        }
                    }

                    AppVersionFooter(modifier, stringResource(R.string.app_version, deviceInfoState))
                }
            }
        }
    }
    accountListViewModel.accountData
}

@Composable
private fun ShowLogout(
    viewModel: AccountListViewModel,
    onDismiss: () -> Unit,
    onLogout: () -> Unit
) {
    // The dialog's own dismiss request and the Cancel button both just hide it. The primary action
    // runs onLogout first and then fetchAccounts.
    AppAlertDialog(
        onDismiss,
        title = stringResource(R.string.logout_title),
        body = stringResource(R.string.logout_message),
        secondaryText = stringResource(R.string.cancel),
        secondaryActionClick = onDismiss,
        primaryText = stringResource(R.string.logout),
        primaryActionClick = {
            onLogout.invoke()
            viewModel.fetchAccounts()
        }
    )
}

@Composable
fun AccountGroupHeader(
    modifier: Modifier,
    headerInfoText: String?
) {
    // A null header renders nothing at all, including its vertical padding; an empty string still
    // renders a padded, blank text.
    headerInfoText ?: return
    AppText(
        text = headerInfoText,
        modifier = modifier.padding(vertical = AppTheme.dimens.spaceLarge),
        style = AppTheme.typography.titleSmall.copy(color = AppTheme.colors.textPrimary)
    )
}

@Composable
fun AccountListItem(
    modifier: Modifier,
    navHostController: NavHostController,
    viewModel: AccountListViewModel,
    list: List<AccountCard>,
    name: String,
    number: String,
    email: String,
    userTierOption: String?,
    errorMessage: (String) -> Unit,
    logoutUser: () -> Unit
) {
    val context = LocalContext.current
    // The first value of toggleFlow decides whether the biometric row is shown at all, and the
    // second value is its checked state.
    val biometricSchemeData by viewModel.toggleFlow.collectAsStateWithLifecycle()
    Column {
        list.forEach { card ->
            when (card.type) {
                is CardType.ProfileCardType -> {
                    // The profile card's title is replaced with the user's name. If that name is
                    // empty, AccountCardHeader shows the number in its place.
                    AccountCardHeader(
                        card.copy(title = name),
                        number,
                        email,
                        userTierOption
                    ) {
                        // Navigates first and then logs; there is no empty-link check here, unlike
                        // the list-item cards.
                        navHostController.navigate(card.link)
                        viewModel.logAction(card.actionName)
                    }
                }

                is CardType.GenericCardType -> {
                    // Only this branch uses the shared horizontal modifier, so the other card
                    // types span the full column width.
                    Box(
                        modifier = modifier
                            .padding(vertical = AppTheme.dimens.spaceLarge)
                    ) {
                        ImageBanner(card, navHostController)
                    }
                }

                is CardType.ShowOrderPreviewCardType -> {
                    // The card's image must be a ResourceImage; any other CardImage makes the cast
                    // throw while composing.
                    NavigationListItem(
                        text = card.title,
                        trailingView = {
                            AppImage(
                                painterResource((card.image as CardImage.ResourceImage).resId),
                                "details",
                                colorFilter = iconColorFilter()
                            )
                        },
                        itemClickListener = {
                            if (card.link.isNotEmpty()) {
                                // When the link is empty the click does nothing at all, and no
                                // action is logged either.
                                navHostController.navigate(card.link)
                                viewModel.logAction(card.actionName)
                            }
                        },
                        type = ListItemType.DEFAULT
                    )
                }

                is CardType.BiometricCardType -> {
                    // When the first value is false, no row is emitted, even though the card is
                    // still in the list.
                    if (biometricSchemeData.first) {
                        // isChecked is bound to the flow value, so the switch changes position
                        // only when toggleFlow emits a new state, not on the tap itself.
                        ToggleListItem(
                            imageThumbnailModel = painterResource((card.image as CardImage.ResourceImage).resId),
                            text = card.title,
                            isChecked = biometricSchemeData.second,
                            onCheckedChange = {
                                viewModel.logAction(card.actionName)
                                if (it) {
                                    // Turning the toggle on only navigates to the card's link,
                                    // while turning it off disables biometrics directly through
                                    // the view model. The action is logged before either branch.
                                    navHostController.navigate(card.link)
                                } else {
                                    viewModel.disableBiometric()
                                }
                            }
                        )
                    }
                }

                is CardType.StandardCardType -> {
                    NavigationListItem(
                        text = card.title,
                        trailingView = {
                            AppImage(
                                painterResource((card.image as CardImage.ResourceImage).resId),
                                "details",
                                colorFilter = iconColorFilter()
                            )
                        },
                        itemClickListener = {
                            if (card.link.isNotEmpty()) {
                                // Web links and deep links go through openUrl, routes through
                                // navigate, and Close pops the back stack. Any other type does
                                // nothing, but the action is still logged below.
                                when (card.redirectionType) {
                                    NavigationType.Weblink, NavigationType.Deeplink -> {
                                        navHostController.openUrl(card.link)
                                    }
                                    NavigationType.Route -> {
                                        navHostController.navigate(card.link)
                                    }
                                    NavigationType.Close -> {
                                        navHostController.popBackStack()
                                    }
                                    else -> {}
                                }
                                viewModel.logAction(card.actionName)
                            }
                        },
                        type = ListItemType.DEFAULT
                    )
                }

                is CardType.LogoutCardType -> {
                    // The handler it receives only shows the confirmation dialog.
                    LogoutItem(logoutUser, card)
                }
                else -> Unit
            }
        }
    }
}


@Composable
fun LogoutItem(
    logoutUser: () -> Unit,
    card: AccountCard
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppTheme.dimens.spaceMedium)
    ) {
        AppDivider(
            modifier = Modifier.padding(
                top = AppTheme.dimens.spaceMedium,
                bottom = AppTheme.dimens.spaceLarge
            )
        )
        // The clickable area comes before the padding in the chain, so the whole sizeLarge-high
        // row is the touch target and the padding only insets the icon and label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(AppTheme.dimens.sizeLarge)
                .clickable(
                    onClick = logoutUser
                )
                .padding(
                    horizontal = AppTheme.dimens.spaceRegular,
                    vertical = AppTheme.dimens.spaceSmall
                ),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spaceMedium)
        ) {
            // The logout card must also carry a ResourceImage, or the cast throws.
            AppImage(
                painterResource((card.image as CardImage.ResourceImage).resId),
                "Logout"
            )
            // The error colour sets the logout label apart from the navigation rows.
            AppText(
                text = card.title,
                style = AppTheme.typography.bodyMedium.copy(color = AppTheme.colors.textError)
            )
        }
    }
}

@Composable
fun ImageBanner(
    card: AccountCard,
    navHostController: NavHostController
) {
    // With aspectRatio(2f) the height is half the width: a 360dp-wide banner is 180dp high. The
    // Int argument of RoundedCornerShape is a percentage of the shorter side, so its corners are
    // about 12.6dp. Clipping before clickable keeps the press ripple inside the rounded shape.
    val modifier =
        Modifier
            .padding()
            .fillMaxWidth()
            .aspectRatio(2f)
            .clip(RoundedCornerShape(7))
            .clickable {
                // Unlike the standard cards, a banner neither checks for an empty link nor logs an
                // action when clicked.
                when (card.redirectionType) {
                    NavigationType.Route -> {
                        navHostController.navigate(card.link)
                    }
                    NavigationType.Weblink, NavigationType.Deeplink -> {
                        navHostController.openUrl(card.link)
                    }
                    NavigationType.Close -> {
                        navHostController.popBackStack()
                    }
                    else -> {}
                }
            }
    // A placeholder fills the banner with the theme's placeholder colour. Any other image kind
    // draws nothing, leaving only the padded box.
    when (val imageType = card.image) {
        is CardImage.PlaceholderImage -> {
            AppImage(
                ColorPainter(AppTheme.colors.placeholder),
                card.title,
                modifier = modifier
            )
        }
        is CardImage.ResourceImage -> {
            AppImage(
                painterResource(imageType.resId),
                card.title,
                modifier = modifier
            )
        }

        else -> {}
    }
}

@Composable
fun AccountCardHeader(
    card: AccountCard,
    number: String,
    email: String,
    userTierOption: String?,
    onClick: () -> Unit
) {
    // The secondary line depends on the name and number. With a non-empty name and number, it
    // shows the number alone if the email is empty, else "number | email". If the name or the
    // number is empty, it falls back to the email alone, which may be blank.
    val userDetails = if (card.title.isNotEmpty() && number.isNotEmpty()) {
        if (email.isEmpty())
            number
        else
            "$number | $email"
    } else {
        email
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = LocalAppColors.current.background
            )
            .padding(
                start = AppTheme.dimens.spaceRegular,
                bottom = AppTheme.dimens.spaceRegular
            )
    ) {
        Row {
            // The profile image value is passed through unchanged, together with a fixed avatar
            // size of sizeLarge.
            Avatar(Modifier, userTierOption, true, AppTheme.dimens.sizeLarge)
            Spacer(modifier = Modifier.width(AppTheme.dimens.spaceMedium))
            Column(
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimens.spaceLarge,
                        top = AppTheme.dimens.spaceXXSmall
                    )
            ) {
                // With an empty name the number moves to the primary line. In that case the
                // secondary line shows only the email, so the number is not repeated.
                AppText(
                    text = if (card.title.isEmpty()) {
                        number
                    } else {
                        card.title
                    },
                    style = AppTheme.typography.bodyMedium.copy(color = AppTheme.colors.textPrimary)
                )
                AppText(
                    text = userDetails,
                    style = AppTheme.typography.bodySmall.copy(color = AppTheme.colors.textSecondary)
                )
                Spacer(modifier = Modifier.height(AppTheme.dimens.spaceSmall))
                // Only this row (label, underline and arrow) opens account management, not the
                // whole header. indication = null removes the press ripple, and the interaction
                // source is remembered so it is not recreated on each recomposition.
                Row(
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onClick()
                        }
                ) {
                    Column {
                        AppText(
                            text = stringResource(R.string.manage_account),
                            modifier = Modifier
                                .padding(
                                    top = 3.dp
                                ),
                            style = AppTheme.typography.labelSmall.copy(color = LocalAppColors.current.primary)
                        )
                        Spacer(modifier = Modifier.height(AppTheme.dimens.spaceXSmall))
                        // A fixed 186dp divider in the primary colour serves as an underline for
                        // the label, whatever the label's length.
                        AppDivider(
                            Modifier
                                .width(186.dp),
                            LocalAppColors.current.primary
                        )
                    }
                    Spacer(modifier = Modifier.width(AppTheme.dimens.spaceXLarge))
                    // The 3dp bottom padding mirrors the label's 3dp top padding to align the
                    // arrow with the text.
                    AppImage(
                        painterResource(R.drawable.ic_arrow_right),
                        "manage account navigation",
                        modifier = Modifier.padding(bottom = 3.dp)
                    )
                }
            }
        }
    }
}
