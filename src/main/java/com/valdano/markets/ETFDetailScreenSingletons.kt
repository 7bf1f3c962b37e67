/*
 * Holds three fixed composable lambdas in one object. The first draws nothing. The second draws a
 * bordered header row with two string-resource labels. The third calls showEtfDetailContent with
 * constant arguments: four periods with MONTH selected, an empty item list, empty lambdas, false
 * flags and a freshly remembered list state.
 */
package com.valdano.markets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.m
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import kotlinx.collections.immutable.toImmutableList
import app.layout2.ScripItemInfo
import period.Period
import ape.text.ApeText
import app.theme.ApeTheme

internal object ETFDetailScreenSingletons {
  /**
   * Draws nothing, so any caller gets a composable with no content.
   */
  val lambda_1: @Composable () -> Unit = {
  }

  val lambda_2: @Composable () -> Unit = {
    Row(
        modifier = Modifier.h()
            .strokeBorder(BorderStroke(ApeTheme.dimensions.borderWidth, ApeTheme.colors.border))
            .padding(horizontal = ApeTheme.dimensions.contentPadding)
            .m(
                top = ApeTheme.dimensions.headerTopPadding,
                bottom = ApeTheme.dimensions.contentPadding
            )
    ) {
      // Each label has weight 1f, so the two labels split the row width equally whatever their
      // text length. The leading label uses TextAlign.f() and the trailing one uses TextAlign.b().
      ApeText(
          stringResource(MarketConstants.leadingHeaderLabel),
          modifier = Modifier.weight(1f),
          style = ApeTheme.typography.label.copy(
              color = ApeTheme.colors.headerText,
              textAlign = TextAlign.f()
          )
      )
      ApeText(
          stringResource(MarketConstants.trailingHeaderLabel),
          modifier = Modifier.weight(1f),
          style = ApeTheme.typography.label.copy(
              color = ApeTheme.colors.headerText,
              textAlign = TextAlign.b()
          )
      )
    }
  }

  /**
   * Arguments are passed by position, so their order must match showEtfDetailContent's parameter
   * order. The selected MONTH is one of the four listed periods. Each lambda argument is empty.
   * rememberLazyListState is called inside this lambda, so its scroll state lasts only while this
   * lambda stays in the composition.
   */
  val lambda_3: @Composable () -> Unit = {
    showEtfDetailContent(
        {},
        listOf(
            Period.TODAY,
            Period.WEEK,
            Period.MONTH,
            Period.YEAR_TO_DATE
        ).toImmutableList(),
        Period.MONTH,
        j0.f(),
        false,
        {},
        emptyList<ScripItemInfo>().toImmutableList(),
        {},
        {},
        false,
        {},
        rememberLazyListState()
    )
  }
}
