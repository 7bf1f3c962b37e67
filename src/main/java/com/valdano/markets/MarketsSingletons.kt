package com.valdano.markets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme as AppTheme

object MarketsSingletons {

    val Empty: @Composable () -> Unit = {
    }

    /**
     * Gap is one section spacing plus one item spacing. SectionSpacer uses the section spacing
     * alone.
     */
    val SectionAndItemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(AppTheme.dimens.sectionSpacing + AppTheme.dimens.itemSpacing))
    }

    val SectionSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(AppTheme.dimens.sectionSpacing))
    }
}
