package ape.titlebar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.ApeTheme

/**
 * 导航栏二级结构
 *
 * @param title 标题内容
 * @param onBackClick 返回按钮事件
 * @param backgroundColor 背景色
 * @param leadingIcon 标题左侧图标
 * @param hasDivider 是否显示分割线
 * @param iconTint 图标颜色
 * @param actions 操作按钮(将放置在右侧区域)
 */
@Composable
public fun ApeTitleBarL2(
    modifier: Modifier = Modifier,
    title: String,
    onBackClick: () -> Unit,
    backgroundColor: Color = ApeTheme.colors.surface,
    hasDivider: Boolean = false,
    iconTint: Color = defaultIconTint,
    leadingIcon: (@Composable RowScope.() -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = {},
) {
    // Passes no closeIcon, unlike ApeTitleBarPresenter, so onBackClick reaches the base only as
    // its navigation click. The actions slot defaults to an empty lambda, not null.
    ApeTitleBarBase(
        modifier = modifier,
        title = title,
        containerColor = backgroundColor,
        titlePrefix = leadingIcon,
        actions = actions ?: {},
        showDivider = hasDivider,
        iconTint = iconTint,
        onNavigationClick = onBackClick,
    )
}
