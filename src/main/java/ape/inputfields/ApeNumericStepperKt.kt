/*
 * Builds a numeric stepper: a single-line input field showing the value, with clickable minus and
 * plus buttons as its leading and trailing icons. numericStepper passes the value and change
 * callback through to inputField. The buttons only invoke the caller's increment and decrement
 * callbacks, so the caller must compute the new value and pass it back in. Each button is drawn by
 * stepperIcon with the shared themed shape.
 */
package ape.inputfields

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

import app.theme.ApeTheme as AppTheme

import resources.R

import ape.icon.ApeIcon as appIcon

/**
 * The getter reads the theme on every access, so it can only be read during composition;
 * stepperIcon uses the same shape for clip and border so their edges line up.
 */
val shape: RoundedCornerShape
    @Composable get() = RoundedCornerShape(AppTheme.dimens.cornerSize)

@Composable
fun numericStepper(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    enabled: Boolean = false,
    onValueChange: (TextFieldValue) -> Unit,
    onIncrementClick: () -> Unit,
    onDecrementClick: () -> Unit,
    singleLine: Boolean = true,
    readOnly: Boolean = true,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    // Copies the shared input style and changes only the alignment, so the value sits centered
    // between the two buttons.
    val textStyle = ApeInputFieldDefaults.textStyle.copy(textAlign = TextAlign.Center)
    // The value sits between a decrement button on the left and an increment button on the right.
    inputField(
        modifier.wrapContentWidth(),
        value,
        { onValueChange(it) },
        singleLine,
        readOnly,
        enabled,
        isError,
        leadingIcon = { subtractIcon(true, onDecrementClick) },
        trailingIcon = { addIcon(true, onIncrementClick) },
        showClearIcon = false,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLineInput = true,
        maxLines = 1
    )
}

@Composable
fun addIcon(enabled: Boolean, onIncrementClick: () -> Unit) {
    // The clickable modifier is handed to stepperIcon as its caller modifier rather than wrapping
    // the icon from outside.
    stepperIcon(Modifier.clickable { onIncrementClick() }, R.drawable.ic_add, enabled)
}

@Composable
fun subtractIcon(enabled: Boolean, onDecrementClick: () -> Unit) {
    stepperIcon(Modifier.clickable { onDecrementClick() }, R.drawable.ic_subtract, enabled)
}

@Composable
fun stepperIcon(modifier: Modifier = Modifier, iconRes: Int, enabled: Boolean) {
    val backgroundColor = AppTheme.colors.stepperBackground
    // Only the colors depend on enabled; any clickable modifier passed in still responds to
    // clicks.
    val borderColor = if (enabled) AppTheme.colors.borderEnabled else AppTheme.colors.borderDisabled
    val tint = if (enabled) AppTheme.colors.iconEnabled else AppTheme.colors.iconDisabled
    // The caller modifier comes after clip, background and border but before padding, so a
    // clickable ripple stays inside the rounded clip and the padding counts toward the tap area.
    Box(
        modifier = Modifier
            .clip(shape)
            .background(backgroundColor)
            .border(AppTheme.dimens.borderWidth, borderColor, shape)
            .then(modifier)
            .padding(AppTheme.dimens.cornerSize)
    ) {
        appIcon(painterResource(id = iconRes), null, tint = tint)
    }
}
