/*
 * Renders the IPO bid placement screen in Compose, but only when the session check passes or
 * skipKyc is true; otherwise it shows just openCompleteKyc. IpoBidViewModel drives the screen
 * through lifecycle-aware flows: bidSummary and formState feed the header, validationState
 * supplies the bid items, bidState feeds the footer, and loading disables inputs everywhere. Edits
 * are not kept in local state: each item widget rebuilds a bid from its current
 * IpoBidDetailsItemVM and sends it to the view model, and the resulting state flows back down. The
 * file-wide opt-in is needed because testTagsAsResourceId is an ExperimentalComposeUiApi semantics
 * property.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package app.ipo.bid

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import ape.button.AldaNorHugPrimaryRegular
import ape.buttons.ButtonStateHolder as ButtonState
import ape.buttons.ButtonStyle
import checkbox.AppCheckbox
import app.theme.ColorTokens.toColor as resolveColor
import com.valdano.veldevia.common.model.viewmodel.UserSessionViewModel
import com.valdano.veldevia.common.util.UrlUtils
import com.valdano.veldevia.common.util.openUrl
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidDetailsItemVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidViewModel
import app.ape.divider.ApeDivider as AppDivider
import ape.image.RemoteImage
import kotlinx.coroutines.launch
import resources.R
import scaffold.ApeScaffold as AppScaffold
import app.killswitch.ui.SnackBarHost as AppSnackbar
import ape.text.ApeText as AppText
import ape.inputfields.inputField as AppTextField
import ape.inputfields.numericStepper as QuantityStepper
import app.theme.ApeTheme as AppTheme
import ape.titlebar.ApeTitleBarL2 as AppTopBar
import checkbox.AppCheckbox as SquareCheckbox
import systemui.StatusBarColor
import app.ipo.bid.IpoCompanyNameWidget as IpoHeaderTitle
import app.ipo.bid.ImageDownwardChevron as DropdownIcon

@Composable
fun IpoBidScreen(
    navHostController: NavHostController,
    openCompleteKyc: @Composable () -> Unit,
    skipKyc: Boolean = false
) {
    // The session view model is obtained on every path, so it exists even when the KYC branch is
    // taken.
    val userSession : UserSessionViewModel = hiltViewModel()
    // Both conditions must hold to divert: a failed session check with skipKyc true still renders
    // the bid form. In the KYC branch IpoBidViewModel is never requested.
    if(!userSession.checkSession() && !skipKyc) {
        openCompleteKyc()
    } else {
        StatusBarColor(AppTheme.colors.surfacePrimary)
        val model: IpoBidViewModel = hiltViewModel()
        val isLoading by model.loading.collectAsStateWithLifecycle()
        // A single flag derived from loading is passed to every input widget, so all edits,
        // dropdowns and filter taps are blocked while a request is in flight.
        val enabled = !isLoading
        val onNavigate: (String) -> Unit = { route ->
            navHostController.navigate(route)
        }
        val onOpenWebView: (String, String) -> Unit = { url, title ->
            navHostController.openUrl(url, title)
        }
        // Shared horizontal padding; widgets below append vertical padding to it, so their content
        // lines up with the list items.
        val modifier = Modifier.padding(horizontal = AppTheme.dimens.medium)
        // Events start as null, so the snackbar host receives no messages until the view model
        // emits one.
        val snackbarState by model.events.collectAsStateWithLifecycle(initialValue = null)

        AppScaffold(
            topBar = {
                AppTopBar(
                    title = stringResource(R.string.place_bid),
                    onBackClick = { navHostController.popBackStack() },
                    backgroundColor = AppTheme.colors.surfacePrimary
                )
            },
            snackbarHost = {
                AppSnackbar(snackbarHostState = it, messages = snackbarState)
            }
        ) {
            Column {
                IpoBidHeaderWidget(model, modifier, enabled, onNavigate)
                Spacer(Modifier.height(AppTheme.dimens.large))
                // Inside the Column, weight(1f) lets the bid list take whatever height remains
                // after the header and footer are measured, keeping the footer at the bottom and
                // making the list scroll.
                IpoBidWidget(model, modifier.weight(1f), enabled) { priceType, index ->
                    BidResultNavigator(navHostController, model)(priceType, index)
                }
                AppDivider(Modifier.fillMaxWidth())
                // The footer gets the raw loading flag rather than enabled, because it drives the
                // button's loading state instead of just disabling it.
                IpoBidDetailsFooterWidget(model, modifier, isLoading, onOpenWebView) {
                    ModifyBidAction(model, navHostController)()
                }
            }
        }
        // Runs after the scaffold on every composition, handing the view model's message and a
        // clear callback to NavigationHandler.
        HandleNavigation(model, navHostController)
    }
}

@Composable
private fun HandleNavigation(model: IpoBidViewModel, navHostController: NavHostController) {
    // The trailing lambda calls model.clearMessage(), so the view model can reset the message once
    // the handler has consumed it.
    NavigationHandler(navHostController, model.message) {
        model.clearMessage()
    }
}

@Composable
private fun IpoBidHeaderWidget(
    model: IpoBidViewModel,
    modifier: Modifier,
    enabled: Boolean,
    onNavigate: (String) -> Unit
) {
    // Supplies logo, title and subtitle; the subtitle is clipped to one ellipsized line so long
    // names cannot push the header taller.
    val headerState by model.bidSummary.collectAsStateWithLifecycle()
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.surfacePrimary,
        elevation = AppTheme.dimens.small
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.surfacePrimary)
                    .padding(horizontal = AppTheme.dimens.medium, vertical = AppTheme.dimens.large),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IpoCompanyLogo(logo = headerState.logo)
                Spacer(Modifier.width(AppTheme.dimens.small))
                Column {
                    IpoHeaderTitle(headerState.title)
                    Spacer(Modifier.height(AppTheme.dimens.extraSmall))
                    AppText(
                        headerState.subtitle,
                        style = AppTheme.typography.caption.copy(color = AppTheme.colors.textSecondary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // The filter row sits inside the same elevated Surface, so it shares the header's
            // shadow rather than scrolling with the list.
            IpoBidFilterWidget(model, enabled, onNavigate)
        }
    }
}

@Composable
private fun IpoBidFilterWidget(model: IpoBidViewModel, enabled: Boolean, onNavigate: (String) -> Unit) {
    val filterState by model.formState.collectAsStateWithLifecycle()
    // Whether the applicant type can be changed comes from the form state, independent of the
    // screen-wide loading flag.
    val isEditable = filterState.enabled
    // With empty text the whole row is omitted, not just left blank.
    if (filterState.text.isNotEmpty()) {
        // Both flags must be true to attach the click: a non-editable filter, or any loading
        // state, leaves the row inert.
        val clickModifier = if (isEditable && enabled) {
            Modifier.clickable { onNavigate(filterState.clickRoute) }
        } else {
            Modifier
        }
        Row(
            modifier = clickModifier
                .fillMaxWidth()
                .background(AppTheme.colors.surfaceSecondary)
                .padding(AppTheme.dimens.medium)
        ) {
            AppText(
                stringResource(R.string.apply_as),
                style = AppTheme.typography.bodySmall.copy(color = AppTheme.colors.textPrimary)
            )
            Spacer(Modifier.width(AppTheme.dimens.extraSmall))
            Row(verticalAlignment = Alignment.CenterVertically) {
                AppText(
                    filterState.text,
                    style = AppTheme.typography.bodyMedium.copy(
                        color = if (isEditable) AppTheme.colors.textBrand else AppTheme.colors.textPrimary
                    )
                )
                if (isEditable) {
                    DropdownIcon(AppTheme.colors.iconBrand)
                }
            }
        }
    }
}

@Composable
fun IpoCompanyLogo(modifier: Modifier = Modifier, logo: String) {
    // The modifier parameter is not forwarded; the image always renders at a fixed 40.dp, cropped,
    // with the placeholder drawable shown until the URL loads.
    RemoteImage(
        url = logo,
        placeholder = painterResource(R.drawable.ic_company_placeholder),
        contentDescription = "Company logo",
        contentScale = ContentScale.Crop,
        size = 40.dp
    )
}

@Composable
private fun FooterText(text: String) {
    AppText(text, style = AppTheme.typography.caption.copy(color = AppTheme.colors.textTertiary))
}

@Composable
private fun InfoTitle(text: String, modifier: Modifier) {
    AppText(text, modifier, style = AppTheme.typography.bodySmall.copy(color = AppTheme.colors.textSecondary))
}

@Composable
private fun IpoFooterErrorWidget(modifier: Modifier, text: String?) {
    if (text != null) {
        // Background is applied before the caller's padding, so the negative-coloured band spans
        // the full width while the text stays inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surfaceNegative)
                .then(modifier.padding(vertical = AppTheme.dimens.small))
        ) {
            AppText(text, style = AppTheme.typography.caption.copy(color = AppTheme.colors.textNegative))
        }
    }
}

@Composable
private fun IpoCustomPriceWidgetError(text: String) {
    AppText(text, style = AppTheme.typography.caption.copy(color = AppTheme.colors.textNegative))
}

@Composable
private fun getSpanStyleForTnc(): SpanStyle {
    val textStyle = AppTheme.typography.captionLink.copy(color = AppTheme.colors.textBrand)
    return SpanStyle(
        color = textStyle.color,
        fontSize = textStyle.fontSize,
        fontWeight = textStyle.fontWeight,
        fontStyle = textStyle.fontStyle,
        fontFamily = textStyle.fontFamily,
        letterSpacing = textStyle.letterSpacing,
        textDecoration = textStyle.textDecoration
    )
}

// The "ipo_tnc" and "rhp_doc" annotations mark the clickable links handled in IpoTnC.
@Composable
private fun getAnnotatedStringTnC(): AnnotatedString {
    // toSpanStyle keeps only character attributes, which is all withStyle can apply to a run.
    val textStyle = AppTheme.typography.caption.copy(color = AppTheme.colors.textSecondary).toSpanStyle()
    return buildAnnotatedString {
        withStyle(textStyle) {
            append(stringResource(R.string.ipo_tnc_prefix))
        }
        append(" ")
        // Tag and value are the same string; the click handler matches on the tag only.
        pushStringAnnotation("ipo_tnc", "ipo_tnc")
        withStyle(getSpanStyleForTnc()) {
            append(stringResource(R.string.terms_and_conditions))
        }
        // pop closes the annotation so the following " and " is not part of the link range;
        // without it the terms link would also cover the next text.
        pop()
        append(" ")
        withStyle(textStyle) {
            append(stringResource(R.string.and))
        }
        append(" ")
        pushStringAnnotation("rhp_doc", "rhp_doc")
        withStyle(getSpanStyleForTnc()) {
            append(stringResource(R.string.rhp_document))
        }
        // Closes the rhp_doc annotation; it is the last run, so the link ends at the end of the
        // string.
        pop()
    }
}

@Composable
private fun IpoTnC(
    modifier: Modifier,
    model: IpoBidViewModel,
    isChecked: Boolean,
    onOpenWebView: (String, String) -> Unit
) {
    // Built once per composition, and the same instance is both displayed and queried in onClick,
    // so tapped offsets map onto the annotation ranges exactly.
    val annotatedString = getAnnotatedStringTnC()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { testTagsAsResourceId = true }
            .then(modifier.padding(vertical = AppTheme.dimens.small)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Toggling the checkbox asks the view model to change the submit-enabled state; the
        // checked value shown comes back from the caller.
        SquareCheckbox(checked = isChecked, onCheckedChange = { model.setSubmitEnabledState(it) })
        Spacer(Modifier.width(AppTheme.dimens.small))
        ClickableText(
            text = annotatedString,
            style = AppTheme.typography.caption.copy(color = AppTheme.colors.textNegative),
            onClick = { offset ->
                if (annotatedString.getStringAnnotations("rhp_doc", offset, offset).firstOrNull() != null) {
                    // The document link is opened directly with the Context, bypassing the
                    // navigation controller, using the string returned by getDisclaimerText as the
                    // URL.
                    UrlUtils.openUrl(context, model.getDisclaimerText())
                }
                if (annotatedString.getStringAnnotations("ipo_tnc", offset, offset).firstOrNull() != null) {
                    // rememberCoroutineScope is cancelled when this composable leaves composition.
                    // If the screen is left before the launch runs, no web view is opened.
                    coroutineScope.launch {
                        // The terms page title is read from resources with the Context at click
                        // time, not captured during composition.
                        onOpenWebView(model.termsUrl, context.getString(R.string.terms_and_conditions))
                    }
                }
            }
        )
    }
}

@Composable
private fun IpoBidWidget(
    model: IpoBidViewModel,
    modifier: Modifier,
    enabled: Boolean,
    onPriceDropdownClick: (String, Int) -> Unit
) {
    // Reading .value in composition still subscribes to the flow, so a new list from
    // validationState recomposes the LazyColumn.
    val items = model.validationState.collectAsStateWithLifecycle().value.bids
    LazyColumn(modifier) {
        // Items are addressed by position with no keys, so the index passed down is also what the
        // dropdown callback and logQuantityChanged receive.
        items(items.size) { index ->
            IpoBidItemWidget(items[index], model, index, onPriceDropdownClick, enabled)
        }
    }
}

@Composable
private fun IpoBidDetailsFooterWidget(
    model: IpoBidViewModel,
    modifier: Modifier,
    isLoading: Boolean,
    onOpenWebView: (String, String) -> Unit,
    onPlaceBidClick: () -> Unit
) {
    val footerState by model.bidState.collectAsStateWithLifecycle()
    Column {
        IpoTnC(modifier, model, footerState.loading, onOpenWebView)
        // The error band appears only when helperText is non-null.
        IpoFooterErrorWidget(modifier, footerState.helperText)
        AppDivider(Modifier.fillMaxWidth())
        Row(modifier = modifier.padding(vertical = AppTheme.dimens.medium)) {
            Column(modifier = Modifier.weight(1f)) {
                AppText(
                    stringResource(R.string.total_amount),
                    style = AppTheme.typography.label.copy(color = AppTheme.colors.textSecondary)
                )
                AppText(
                    footerState.amount,
                    Modifier.semantics { testTagsAsResourceId = true },
                    style = AppTheme.typography.headline.copy(color = resolveColor(footerState.amountColor))
                )
            }
            AldaNorHugPrimaryRegular(
                buttonStateHolder = ButtonState(footerState.enabled, isLoading),
                text = footerState.buttonTitle,
                buttonStyle = ButtonStyle.BRAND_PRIMARY,
                onClick = { onPlaceBidClick() }
            )
        }
    }
}

@Composable
private fun IpoPriceTypeWidget(
    item: IpoBidDetailsItemVM,
    index: Int,
    onPriceDropdownClick: (String, Int) -> Unit,
    enabled: Boolean
) {
    val priceType = item.priceTypeInfo
    Row(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        verticalAlignment = Alignment.CenterVertically
    ) {
        InfoTitle(stringResource(R.string.price_type), Modifier.weight(1f))
        Row(
            modifier = Modifier
                .weight(2f)
                .border(
                    AppTheme.dimens.borderWidth,
                    AppTheme.colors.borderPrimary,
                    RoundedCornerShape(AppTheme.dimens.extraSmall)
                )
                .background(AppTheme.colors.surfaceTertiary)
                .clickable {
                    // The clickable is always attached, so the row reacts to touch, but the
                    // callback fires only when the screen is idle and the price type is marked
                    // highlighted.
                    if (enabled && priceType.highlighted) {
                        // The item's clientId and list position are passed so the caller can tell
                        // which bid's price type to change.
                        onPriceDropdownClick(item.clientId, index)
                    }
                }
                .padding(AppTheme.dimens.medium),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppText(
                priceType.description,
                style = AppTheme.typography.bodyMedium.copy(color = AppTheme.colors.textPrimary)
            )
            // The chevron is shown only for highlighted price types, matching the rows whose click
            // actually opens the picker.
            if (priceType.highlighted) {
                Spacer(Modifier.width(AppTheme.dimens.small))
                DropdownIcon()
            }
        }
    }
}

@Composable
private fun IpoBidLotWidget(item: IpoBidDetailsItemVM, model: IpoBidViewModel, enabled: Boolean) {
    val lotState = item.lotInfo
    // lots is an integer code; for example, a code of 3 shows "3" and the stepper offers 2 and 4.
    val lots = lotState.code
    Row(verticalAlignment = Alignment.CenterVertically) {
        InfoTitle(stringResource(R.string.lots), Modifier.weight(1f))
        Column(
            modifier = Modifier.weight(2f),
            horizontalAlignment = Alignment.End
        ) {
            QuantityStepper(
                value = TextFieldValue(lots.toString(), TextRange(lots.toString().length)),
                onValueChange = { newSize -> model.submitBidWithLots(item, newSize.text) },
                onIncrementClick = { model.submitBidItem(item, lots + 1) },
                onDecrementClick = {
                    if (lots > 1) {
                        model.submitBidItem(item, lots - 1)
                    }
                },
                enabled = enabled,
                readOnly = false
            )
            // The lot helper label is shown only when it is neither null nor empty.
            val helperText = lotState.label
            if (!helperText.isNullOrEmpty()) {
                FooterText(helperText)
            }
        }
    }
}

@Composable
private fun IpoCustomPriceWidget(item: IpoBidDetailsItemVM, model: IpoBidViewModel, enabled: Boolean) {
    val helperText = item.bidPriceInfo.footer
    val error = item.bidPriceInfo.caption
    val price = item.bidPriceInfo.bidPrice
    Row(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        verticalAlignment = Alignment.CenterVertically
    ) {
        InfoTitle(stringResource(R.string.price), Modifier.weight(1f))
        Column(
            modifier = Modifier.weight(2f),
            horizontalAlignment = Alignment.End
        ) {
            AppTextField(
                value = TextFieldValue(price, TextRange(price.length)),
                onValueChange = { value ->
                    model.submitBid(
                        item.clientId,
                        item.lotInfo.code,
                        item.priceTypeInfo.description,
                        value.text,
                        item.enabled,
                        item.id
                    )
                },
                enabled = enabled,
                textStyle = AppTheme.typography.bodyMedium.copy(
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.End
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            Spacer(Modifier.height(AppTheme.dimens.extraSmall))
            // An error caption takes precedence; the helper footer appears only when there is no
            // error, so at most one line is shown under the field.
            if (!error.isNullOrEmpty()) {
                IpoCustomPriceWidgetError(error)
            } else if (helperText.isNotEmpty()) {
                FooterText(helperText)
            }
        }
    }
}

@Composable
fun IpoBidItemWidget(
    itemVM: IpoBidDetailsItemVM,
    vm: IpoBidViewModel,
    index: Int,
    onPriceDropdownClick: (String, Int) -> Unit,
    enabled: Boolean
) {
    // The item's enabled flag acts as the selected state, driving both the checkbox and whether
    // the bid fields are visible.
    val isSelected = itemVM.enabled
    Column(
        modifier = Modifier
            .border(1.dp, AppTheme.colors.borderPrimary, RoundedCornerShape(AppTheme.dimens.extraSmall))
            .padding(AppTheme.dimens.medium)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppText(
                itemVM.title,
                Modifier.weight(1f),
                style = AppTheme.typography.title.copy(color = AppTheme.colors.textPrimary)
            )
            // Items without showSwitch have no checkbox, so their selection cannot be changed from
            // this row.
            if (itemVM.showSwitch) {
                AppCheckbox(
                    checked = isSelected,
                    onCheckedChange = { checked ->
                        vm.logQuantityChanged(isSelected, index)
                        vm.submitBid(
                            itemVM.clientId,
                            itemVM.lotInfo.code,
                            itemVM.priceTypeInfo.description,
                            itemVM.bidPriceInfo.bidPrice,
                            checked,
                            itemVM.id
                        )
                    },
                    modifier = Modifier
                        .scale(2f)
                        .semantics { testTagsAsResourceId = true },
                    enabled = enabled
                )
            }
        }
        // The bid fields animate in and out as the selected flag changes, so deselected items
        // collapse to just the title row.
        AnimatedVisibility(visible = isSelected) {
            Column {
                Spacer(Modifier.height(AppTheme.dimens.medium))
                IpoPriceTypeWidget(itemVM, index, onPriceDropdownClick, enabled)
                Spacer(Modifier.height(AppTheme.dimens.medium))
                // The custom price input and its trailing spacer appear only when showBidPrice is
                // set; otherwise the lot stepper follows the price type row directly.
                if (itemVM.showBidPrice) {
                    IpoCustomPriceWidget(itemVM, vm, enabled)
                    Spacer(Modifier.height(AppTheme.dimens.medium))
                }
                // The lot stepper is always shown while the item is selected, regardless of price
                // type.
                IpoBidLotWidget(itemVM, vm, enabled)
            }
        }
    }
}
