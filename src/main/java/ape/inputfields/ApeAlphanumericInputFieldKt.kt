package ape.inputfields

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.util.empty
import app.avatar2.iconContent

/**
 * ApeAlphanumericInputField
 *
 * A customizable alphanumeric input field component with support for labels, error states,
 * and leading/trailing icons.
 *
 * @param value The current text value in the field
 * @param onValueChange Callback when the text value changes
 * @param modifier Modifier for the container
 * @param label Label text for the field
 * @param enabled Whether the field is enabled for input
 * @param isError Whether the field is in an error state
 * @param leadingIcon Optional leading icon
 * @param trailingIcon Optional trailing icon
 * @param maxLength Maximum length for text input
 */
@Composable
public fun ApeAlphanumericInputField(
    modifier: Modifier = Modifier,
    value: androidx.compose.ui.text.input.TextFieldValue = androidx.compose.ui.text.input.TextFieldValue(String.empty()),

    label: String = String.empty(),
    isError: Boolean = false,

    onValueChange: (androidx.compose.ui.text.input.TextFieldValue) -> kotlin.Unit,
    enabled: kotlin.Boolean = true,
    isPassword: kotlin.Boolean = false,
    singleLine: kotlin.Boolean = false,
    leadingIcon: app.avatar2.InputFieldIcon? = null,
    trailingIcon: app.avatar2.InputFieldIcon? = null,
    textStyle: androidx.compose.ui.text.TextStyle = ApeInputFieldDefaults.textStyle(),
    placeholderStyle: androidx.compose.ui.text.TextStyle = ApeInputFieldDefaults.placeholderStyle(),
    transformer: androidx.compose.ui.text.input.VisualTransformation = androidx.compose.ui.text.input.VisualTransformation.None,
    dao: androidx.compose.foundation.text.KeyboardOptions = androidx.compose.foundation.text.KeyboardOptions.Default,
    style: androidx.compose.foundation.text.KeyboardActions = androidx.compose.foundation.text.KeyboardActions(),
    isVisible:Boolean = true,

    maxLines: kotlin.Int = 1,
    maxLength: kotlin.Int = Int.MAX_VALUE,

    ) {
    // Both overloads default every argument except onValueChange, so a call that passes neither
    // value nor a typed lambda matches both and will not compile. Passing value, or giving the
    // lambda's parameter a type, picks the overload. onValueChange is not the last parameter, so
    // it cannot be written as a trailing lambda and must be passed by name. Arguments go through
    // unchanged, apart from the icons, which pass through iconContent. The default maxLength of
    // Int.MAX_VALUE sets no practical limit. maxLines defaults to 1 even when singleLine is false.
    ApeInputField(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        enabled = enabled,
        isPassword = isPassword,
        isError = isError,
        singleLine = singleLine,
        label = label,
        leadingIcon = iconContent(leadingIcon),
        trailingIcon = iconContent(trailingIcon),
        textStyle = textStyle,
        placeholderStyle = placeholderStyle,
        transformer = transformer,
        dao = dao,
        style = style,
        isVisible = isVisible,
        maxLines = maxLines,
        maxLength = maxLength
    )
}

/**
 * ApeAlphanumericInputField
 *
 * Convenience overload that works with String values directly instead of TextFieldValue.
 *
 * @param value The current text value in the field
 * @param onValueChange Callback when the text value changes
 * @param modifier Modifier for the container
 * @param label Label text for the field
 * @param enabled Whether the field is enabled for input
 * @param isError Whether the field is in an error state
 * @param leadingIcon Optional leading icon
 * @param trailingIcon Optional trailing icon
 * @param maxLength Maximum length for text input
 */
@Composable
public fun ApeAlphanumericInputField(
    modifier: Modifier = Modifier,
    value: kotlin.String = String.empty(),

    label: String = String.empty(),
    isError: Boolean = false,

    onValueChange: (kotlin.String) -> kotlin.Unit,
    enabled: kotlin.Boolean = true,
    isPassword: kotlin.Boolean = false,
    singleLine: kotlin.Boolean = false,
    leadingIcon: app.avatar2.InputFieldIcon? = null,
    trailingIcon: app.avatar2.InputFieldIcon? = null,
    textStyle: androidx.compose.ui.text.TextStyle = ApeInputFieldDefaults.textStyle(),
    placeholderStyle: androidx.compose.ui.text.TextStyle = ApeInputFieldDefaults.placeholderStyle(),
    transformer: androidx.compose.ui.text.input.VisualTransformation = androidx.compose.ui.text.input.VisualTransformation.None,
    dao: androidx.compose.foundation.text.KeyboardOptions = androidx.compose.foundation.text.KeyboardOptions.Default,
    style: androidx.compose.foundation.text.KeyboardActions = androidx.compose.foundation.text.KeyboardActions(),
    isVisible:Boolean = true,

    maxLines: kotlin.Int = 1,
    maxLength: kotlin.Int = Int.MAX_VALUE,

) {
    // This String overload forwards to ApeInputFieldStateful, not ApeInputField, and otherwise
    // passes the same arguments in the same way as the TextFieldValue overload. Keep the two
    // parameter lists and defaults in step so that switching the value type does not change how
    // the field behaves.
    ApeInputFieldStateful(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        enabled = enabled,
        isPassword = isPassword,
        isError = isError,
        singleLine = singleLine,
        label = label,
        leadingIcon = iconContent(leadingIcon),
        trailingIcon = iconContent(trailingIcon),
        textStyle = textStyle,
        placeholderStyle = placeholderStyle,
        transformer = transformer,
        dao = dao,
        style = style,
        isVisible = isVisible,
        maxLines = maxLines,
        maxLength = maxLength
    )
}
