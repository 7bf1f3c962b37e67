package ape.text

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** [ApeText] that runs onClick when tapped. */
@Composable
fun ApeClickableText(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle,
) = ApeText(text = text, modifier = modifier.clickable(onClick = onClick), style = style)
