/*
 * Provides two themed Compose text inputs for a login screen: a general-purpose wrapper around the
 * Material TextField, and a phone-number field built on BasicTextField. Both are stateless: they
 * take the current text as `value` and report edits through a callback, so the caller owns the
 * state. Both mark an error from a non-empty message string, which switches the border to the
 * error color and shows the message underneath. The phone field draws its own decoration, with a
 * country-code chip from the private `leadingIcon` and a placeholder shown while the field is
 * empty.
 */
package login.ppi.component

import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ApeTheme
import app.theme.LocalApeSpacing as LocalCurves
import app.theme.LocalApeSpacing as LocalSpacing
import app.theme.LocalApeColors
import app.ui.util.empty

@Composable
fun inputTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    autoFocus: Boolean = false,
    textStyle: TextStyle = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary),
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    supportingText: String? = null
) {
    // The requester is remembered so the same instance stays attached to the field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    // Keyed on `autoFocus`, so the effect runs again when the flag changes and asks for focus each
    // time it becomes true.
    LaunchedEffect(autoFocus) {
        if(autoFocus) focusRequester.requestFocus()
    }
    Column(modifier = modifier) {
        // A null or empty `supportingText` means no error. The same test also sets `isError` and
        // decides whether the message below is shown, so the three always agree.
        val borderColor =
            if(supportingText.isNullOrEmpty()) LocalApeColors.current.border else LocalApeColors.current.error
        TextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
                .clip(RoundedCornerShape(LocalCurves.current.curveMedium))
                .border(BorderStroke(2.dp, borderColor), RoundedCornerShape(LocalCurves.current.curveMedium))
                .then(Modifier.fillMaxWidth())
                .focusRequester(focusRequester),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = !supportingText.isNullOrEmpty(),
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            colors = TextFieldDefaults.textFieldColors(backgroundColor = LocalApeColors.current.surface)
        )
        // Blank messages are dropped here too, so an empty string adds no Text and no extra top
        // padding.
        supportingText?.takeIf { it.isNotEmpty() }?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = LocalSpacing.current.spacingMedium),
                color = LocalApeColors.current.error,
                style = ApeTheme.typography.caption,
            )
        }
    }
}

@Composable
fun mobileNumberField(
    modifier: Modifier = Modifier,
    countryCode: String = "+91 ",
    value: String = "",
    autoFocus: Boolean = true,
    errorText: String = String.empty(),
    onNumberChange: (String) -> Unit
){
    // The value is rebuilt from `value` on every recomposition, with the cursor placed after the
    // last character. What the field shows is therefore whatever the caller passes back after
    // `onNumberChange`.
    var mobileNumber = TextFieldValue(
        value,
        selection = TextRange(value.length)
    )
    val focusRequester = remember {
        FocusRequester()
    }
    // May be null when no software keyboard controller is available, so `hide()` is called through
    // a safe call.
    val keyboardFocusManager = LocalSoftwareKeyboardController.current
    Column(
        modifier = modifier.semantics { testTag = "mobile_input" },
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.spacingMedium)
    ) {
        // The filter keeps digits only and at most 10 of them. For example, typing "12345678901"
        // makes `mobileNumber` "1234567890" with the cursor at 10. An edit containing any
        // non-digit, such as "12a", leaves `mobileNumber` unchanged, so the previous text is
        // reported again.
        BasicTextField(
            value = mobileNumber,
            onValueChange = {
                // Only digits are accepted, and longer input is cut to the first 10 of them
                if (it.text.length <= 10) {
                    if (TextUtils.isDigitsOnly(it.text)) {
                        mobileNumber = it
                    }
                } else {
                    if (TextUtils.isDigitsOnly(it.text)) {
                        // The selection is set to 10 so that, after cutting, the cursor sits at
                        // the end of the kept digits.
                        mobileNumber = TextFieldValue(it.text.substring(0, 10), TextRange(10))
                    }
                }
                onNumberChange(mobileNumber.text.substring(0))
            },
            modifier = Modifier.focusRequester(focusRequester)
                .padding(bottom = LocalSpacing.current.spacingXSmall)
                .fillMaxWidth()
                .height(56.dp),
            textStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Black, lineHeight = 32.sp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            keyboardActions = KeyboardActions(onDone = { keyboardFocusManager?.hide() }),
            singleLine = true,
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(LocalCurves.current.curveMedium))
                        .border(
                            BorderStroke(
                                2.dp,
                                if (errorText.isEmpty()) LocalApeColors.current.border else LocalApeColors.current.error
                            ),
                            RoundedCornerShape(LocalCurves.current.curveMedium)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The country-code string is drawn as a fixed chip to the left of the input,
                    // not as part of the editable text.
                    leadingIcon(countryCode)
                    // `weight(1f)` lets the input area take all the row width that the chip leaves
                    // free.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                            .padding(start = LocalSpacing.current.spacingXSmall)
                    ) {
                        // The hint is drawn in the same Box as the inner field, under it, and only
                        // while there is no text. It disappears as soon as the first digit is
                        // accepted.
                        if (mobileNumber.text.isEmpty()) {
                            Text(
                                text = "0000000000",
                                style = ApeTheme.typography.hint.copy(
                                    color = LocalApeColors.current.textHint,
                                    fontSize = 20.sp,
                                    letterSpacing = 3.2.sp
                                )
                            )
                        }
                        innerTextField()
                    }
                }
            }
        )
        // Shown below the input with the column's medium spacing. Its presence matches the red
        // border in the decoration box, since both test `errorText` for emptiness.
        if (errorText.isNotEmpty()){
            Text(text = errorText, style = ApeTheme.typography.caption.copy(color = LocalApeColors.current.error))
        }
    }
    // `LaunchedEffect(Unit)` asks for focus once when it enters composition. Unlike
    // `inputTextField`, a later change to `autoFocus` does not re-key the effect.
    if (autoFocus) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Renders the country-code chip used by `mobileNumberField`; it fills the row's height and centers
 * the text.
 */
@Composable
private fun leadingIcon(text: String) {
    val spacing = LocalSpacing.current
    // The width is the sum of two spacing tokens. Padding is applied before the background, so the
    // rounded secondary-surface fill is inset from the chip's edges.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(spacing.spacingXXXXLarge + spacing.spacingXLarge)
            .padding(spacing.spacingMedium)
            .background(LocalApeColors.current.surfaceSecondary, RoundedCornerShape(spacing.spacingSmall)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = spacing.spacingMedium),
            color = LocalApeColors.current.onSurfaceSecondary,
            style = TextStyle(fontSize = 16.sp, lineHeight = 20.sp),
        )
    }
}
