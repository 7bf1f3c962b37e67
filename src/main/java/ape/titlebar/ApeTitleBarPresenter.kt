package ape.titlebar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import resources.ApeIcons
import app.theme.ApeTheme

/**
 * 导航栏样式
 *
 * @param title 标题内容
 * @param onCloseClick 右侧关闭按钮事件
 * @param backgroundColor 背景色
 * @param hasDivider 是否显示分割线
 * @param leadingIcon 标题左侧图标
 * @param actions 操作按钮(将放置在右侧区域)
 */
@Composable
public fun ApeTitleBarPresenter(
    modifier: Modifier = Modifier,
    title: String,
    onCloseClick: () -> Unit,
    backgroundColor: Color = ApeTheme.colors.surface,
    hasDivider: Boolean = false,
    leadingIcon: (@Composable RowScope.() -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = {},
) {
    // Uses the same base as ApeTitleBarL2 but adds the close icon, so onCloseClick becomes the
    // base's navigation click. iconTint is not passed, so the base's own default applies.
    ApeTitleBarBase(
        modifier = modifier,
        title = title,
        containerColor = backgroundColor,
        titlePrefix = leadingIcon,
        actions = actions ?: {},
        showDivider = hasDivider,
        navigationIcon = painterResource(ApeIcons.close),
        onNavigationClick = onCloseClick,
    )
}
