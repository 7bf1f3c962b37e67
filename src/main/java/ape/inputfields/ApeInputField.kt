package ape.inputfields

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import ape.icon.ApeIcon
import ape.text.ApeText
import app.theme.ApeTheme
import resources.IconResources

/** The text styles of the design system's input fields. */
object ApeInputFieldDefaults {
    val textStyle: TextStyle
        @Composable get() = ApeTheme.typography.bodyLarge.copy(color = ApeTheme.colors.fieldTextColor)

    val placeholderStyle: TextStyle
        @Composable get() = ApeTheme.typography.hint.copy(color = ApeTheme.colors.placeholder)

    @Composable
    fun textStyle(): TextStyle = textStyle

    @Composable
    fun placeholderStyle(): TextStyle = placeholderStyle
}

/**
 * The design system's text field. [label] shows as the placeholder while the field is empty; a
 * change longer than [maxLength] is refused; [isPassword] masks the text (over [transformer]); a
 * field that is not [isVisible] draws nothing. [dao] and [style] are the keyboard's options and
 * actions.
 */
@Composable
fun ApeInputField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    enabled: Boolean = true,
    isPassword: Boolean = false,
    isError: Boolean = false,
    singleLine: Boolean = false,
    label: String = "",
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    textStyle: TextStyle = ApeInputFieldDefaults.textStyle(),
    placeholderStyle: TextStyle = ApeInputFieldDefaults.placeholderStyle(),
    transformer: VisualTransformation = VisualTransformation.None,
    dao: KeyboardOptions = KeyboardOptions.Default,
    style: KeyboardActions = KeyboardActions(),
    isVisible: Boolean = true,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
) {
    if (!isVisible) return
    inputField(
        modifier = modifier,
        value = value,
        onValueChange = { if (it.text.length <= maxLength) onValueChange(it) },
        singleLine = singleLine,
        enabled = enabled,
        isError = isError,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        textStyle = textStyle,
        keyboardOptions = dao,
        keyboardActions = style,
        maxLines = maxLines,
        label = label,
        placeholderStyle = placeholderStyle,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else transformer
    )
}

/**
 * [ApeInputField] over a plain String: the field keeps its own cursor and selection and reports
 * only the text. A [value] changed by the caller replaces the text, with the cursor at its end.
 */
@Composable
fun ApeInputFieldStateful(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    isPassword: Boolean = false,
    isError: Boolean = false,
    singleLine: Boolean = false,
    label: String = "",
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    textStyle: TextStyle = ApeInputFieldDefaults.textStyle(),
    placeholderStyle: TextStyle = ApeInputFieldDefaults.placeholderStyle(),
    transformer: VisualTransformation = VisualTransformation.None,
    dao: KeyboardOptions = KeyboardOptions.Default,
    style: KeyboardActions = KeyboardActions(),
    isVisible: Boolean = true,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
) {
    var fieldValue by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    val shown = if (fieldValue.text == value) fieldValue else TextFieldValue(value, TextRange(value.length))
    ApeInputField(
        modifier = modifier,
        value = shown,
        onValueChange = {
            fieldValue = it
            if (it.text != value) onValueChange(it.text)
        },
        enabled = enabled,
        isPassword = isPassword,
        isError = isError,
        singleLine = singleLine,
        label = label,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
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
 * The bordered field every input of the design system draws: the border shows the error, focus
 * and disabled states; icons sit on either side of the text; with [showClearIcon] a filled,
 * editable field gets a clear button that empties it.
 */
@Composable
fun inputField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    singleLine: Boolean = false,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    isError: Boolean = false,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    showClearIcon: Boolean = false,
    textStyle: TextStyle = ApeInputFieldDefaults.textStyle(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLineInput: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    label: String = "",
    placeholderStyle: TextStyle = ApeInputFieldDefaults.placeholderStyle(),
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val colors = ApeTheme.colors
    val borderColor = when {
        !enabled -> colors.borderDisabled
        isError -> colors.borderNegative
        focused -> colors.borderHighlighted
        else -> colors.borderEnabled
    }
    val shape = RoundedCornerShape(ApeTheme.spacing.cornerSize)
    val oneLine = singleLine || singleLineInput
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.border(ApeTheme.spacing.borderWidth, borderColor, shape),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = if (enabled) textStyle else textStyle.copy(color = colors.textDisabled),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = oneLine,
        maxLines = if (oneLine) 1 else maxLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(if (isError) colors.error else colors.primary),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.padding(ApeTheme.spacing.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                leadingIcon?.invoke()
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = ApeTheme.spacing.small)
                ) {
                    if (value.text.isEmpty() && label.isNotEmpty()) {
                        ApeText(text = label, style = placeholderStyle)
                    }
                    innerTextField()
                }
                trailingIcon?.invoke()
                if (showClearIcon && enabled && !readOnly && value.text.isNotEmpty()) {
                    ApeIcon(
                        painter = painterResource(IconResources.close),
                        contentDescription = null,
                        modifier = Modifier.clickable { onValueChange(TextFieldValue()) },
                        tint = colors.iconDefault
                    )
                }
            }
        }
    )
}
