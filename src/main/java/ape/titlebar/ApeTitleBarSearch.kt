/*
 * Builds a search header with a back button followed by a search field in one horizontal row.
 * Every parameter except modifier and onBackClick is passed unchanged to ApeSearchBar, and this
 * composable holds no state of its own.
 */
package ape.titlebar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import resources.Drawables
import search.ui.apeV2.ApeSearchBar
import app.theme.ApeTheme

/**
 * 搜索场景的头
 *
 * @param onBackClick 点击返回按钮
 * @param onTextChanged 输入框内文本变化回调
 * @param placeholder 占位文字
 */
@Composable
public fun ApeTitleBarSearch(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    placeholder: String?,
    onTextChanged: (String) -> Unit,
    enabled: Boolean = true,
    focused: Boolean = false,
    state: KeyboardOptions = KeyboardOptions(),
    colors: KeyboardActions = KeyboardActions(),
) {
    // Children are vertically centred and separated by the theme's itemSpacing, so the back icon
    // lines up with the field.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBackClick) {
            Icon(
                painter = painterResource(Drawables.navigationIcon),
                contentDescription = null,
                tint = defaultIconTint,
            )
        }
        // weight(1f) gives the search bar all the width left after the back button, so it
        // stretches to the end of the row.
        ApeSearchBar(
            modifier = Modifier.weight(1f),
            placeholder = placeholder,
            onTextChanged = onTextChanged,
            enabled = enabled,
            focused = focused,
            state = state,
            colors = colors,
        )
    }
}
