/*
 * Renders a masked, single-line numeric PIN field with a show/hide toggle, a state-coloured border
 * and optional error text below it. Each edit goes through onValueChange, which keeps only digits,
 * trims them to pinLength, stores them in saveable state and reports the stored value through
 * onPinChange. A saveable boolean state controls masking and the icon, and
 * PasswordVisibilityToggle flips it. Focus is requested after composition when requestFocus is
 * set.
 */
package login.ppi.component

import android.text.TextUtils
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ApeTheme as DesignTheme
import app.resources.R
import app.theme.LocalApeColors
import app.theme.LocalApeSpacing
import app.ui.util.empty
import kotlin.math.max

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PinInputField(
    modifier: Modifier = Modifier,
    pin: String = String.empty(),
    pinLength: Int = 4,
    clearFocusOnComplete: Boolean = false,
    requestFocus: Boolean = true,
    enabled: Boolean = true,
    errorText: String = String.empty(),
    onPinChange: (String) -> Unit
) {

    val focusRequester = remember {
        FocusRequester()
    }

    // The pin argument only seeds this state; because remember has no key, later changes to pin
    // are not picked up.
    val pinCode = rememberSaveable {
        mutableStateOf(pin)
    }

    // Starts hidden (false) and survives configuration changes; this one state object is read for
    // masking and the icon, and flipped by the toggle.
    val passwordVisibility = rememberSaveable {
        BooleanStateFactory()
    }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Gives one placeholder character per digit, with at least one when pinLength is zero or less;
    // pinLength 4 gives four characters.
    val pinPlaceholder = "\u0387".repeat(max(pinLength, 1))
    val spacing = LocalApeSpacing.current
    val apeColors = LocalApeColors.current
    // An error takes precedence: any non-empty errorText gives red, otherwise the border is grey90
    // when enabled and grey50 when disabled.
    val borderColor = if (errorText.isEmpty()) {
        if (enabled) apeColors.grey90 else apeColors.grey50
    } else {
        apeColors.red
    }

    // Hidden digits are drawn as '*'; the stored text is the same either way.
    val transformation = if (isPasswordVisible(passwordVisibility)) {
        VisualTransformation.None
    } else {
        PasswordVisualTransformation('*')
    }
    // Width grows by 70dp per digit, so pinLength 4 gives 280dp.
    Column(
        modifier = modifier
            .width(70.dp * pinLength)
            .semantics { PinInputSemantics.applySemantics(this) },
        verticalArrangement = Arrangement.spacedBy(spacing.listGapMedium),
        horizontalAlignment = Alignment.Start
    ) {
        TextField(
            value = getPinText(pinCode),
            onValueChange = {
                if (it.length <= pinLength) {
                    // An edit containing any non-digit is dropped entirely, leaving the previous
                    // PIN in place.
                    if (TextUtils.isDigitsOnly(it)) {
                        setPinText(pinCode, it)
                    }
                } else {
                    // Overlong digit input, such as a paste, is cut to its first pinLength digits:
                    // with pinLength 4, "123456" is stored as "1234".
                    if (TextUtils.isDigitsOnly(it)) {
                        setPinText(pinCode, it.substring(0, pinLength))
                    }
                }
                if (clearFocusOnComplete && it.length == pinLength) {
                    focusManager.clearFocus()
                }
                onPinChange(getPinText(pinCode).substring(0))
            },
            modifier = Modifier
                .height(56.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(2.dp, borderColor, RoundedCornerShape(spacing.listGapMedium))
                .focusRequester(focusRequester)
                .padding(start = spacing.listGapMedium, end = spacing.horizontalMargins),
            enabled = enabled,
            readOnly = false,
            textStyle = DesignTheme.typography.titleMedium.copy(
                fontSize = 20.sp,
                letterSpacing = 28.sp
            ),
            placeholder = {
                Text(
                    text = pinPlaceholder,
                    style = DesignTheme.typography.titleSmall.copy(
                        color = LocalApeColors.current.textSecondary,
                        letterSpacing = 28.sp
                    )
                )
            },
            trailingIcon = {
                val icon = if (isPasswordVisible(passwordVisibility)) {
                    // The icon and its spoken description both come from the same visibility state
                    // read in this composition, so they match the current masking.
                    R.drawable.ic_visibilty
                } else {
                    R.drawable.ic_visibilty_off
                }
                val description = if (isPasswordVisible(passwordVisibility)) {
                    "Hide passcode"
                } else {
                    "Show passcode"
                }
                IconButton(
                    onClick = remember(passwordVisibility) {
                        // Keyed on the state object, so the same toggle instance is reused across
                        // recompositions instead of a new click handler each time.
                        PasswordVisibilityToggle(passwordVisibility)
                    }
                ) {
                    // Builds the icon holder and invokes its composable body right away.
                    VisibilityIconContent(
                        icon,
                        description = description
                    )()
                }
            },
            isError = errorText.isNotEmpty(),
            visualTransformation = transformation,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
            ),
            keyboardActions = KeyboardActions(
                onDone = { keyboardController?.hide() }
            ),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                textColor = apeColors.textPrimary,
                disabledTextColor = Color.Transparent,
                backgroundColor = Color.White,
                cursorColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        // Error text is shown under the field only when it is non-empty, in step with the red
        // border and the isError flag.
        if (errorText.isNotEmpty()) {
            Text(
                text = errorText,
                style = DesignTheme.typography.bodySmall.copy(color = apeColors.red)
            )
        }
    }

    if (requestFocus) {
        // Keyed on Unit, so focus is requested once when this effect enters composition, after the
        // focusRequester modifier is attached; it runs again only if requestFocus turns false and
        // then true.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

}

/**
 * Read and write helpers for the visibility state, shared with PasswordVisibilityToggle in this
 * package.
 */
internal fun isPasswordVisible(passwordVisibility: MutableState<Boolean>): Boolean =
    passwordVisibility.value

internal fun setPasswordVisible(passwordVisibility: MutableState<Boolean>, visible: Boolean) {
    passwordVisibility.value = visible
}

/**
 * Private accessors for the PIN state, used only by the field's value binding and onValueChange.
 */
private fun getPinText(pinCode: MutableState<String>): String = pinCode.value

private fun setPinText(pinCode: MutableState<String>, text: String) {
    pinCode.value = text
}
