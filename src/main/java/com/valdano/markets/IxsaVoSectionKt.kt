/*
 * Renders a compact advance/decline block inside a column of fixed width. The block is a row with
 * two coloured percentage labels, a 4 dp gap, then a 4 dp tall AdvanceDecliners bar.
 */
package com.valdano.markets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import killswitch.formatFloat
import app.layout2.IxsaVoData
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * Percentages sit in one row above a bar drawn from the raw counts. neutral reaches only the
 * bar.
 */
@Composable fun IxsaVoSection(modifier: Modifier, ixsaVo: IxsaVoData, ) {
  // The caller's modifier is applied first, and the fixed 57 dp width is chained after it.
  Column(modifier = modifier.then(Modifier.width(57.dp))) {
    // SpaceBetween pins the advance label to the start edge and the decline label to the end edge,
    // and any spare width goes between them.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
      // The percentages come from IxsaVoData's getters and are not computed here. Advance takes
      // the positive colour and decline the negative one.
      ApeText(formatFloat(ixsaVo.getAdvancePercent(), showPercent = true),
          style = ApeTheme.typography.label.copy(color = ApeTheme.colors.positive))
      ApeText(formatFloat(ixsaVo.getDeclinePercent(), showPercent = true),
          style = ApeTheme.typography.label.copy(color = ApeTheme.colors.negative))
    }
    Spacer(Modifier.height(4.dp))
    // The integer counts are converted to Float for the bar, and neutral is passed as the
    // unchanged argument.
    AdvanceDecliners(modifier = Modifier.fillMaxWidth().height(4.dp), advance =
        ixsaVo.advance.toFloat(), decline = ixsaVo.decline.toFloat(),
        unchanged = ixsaVo.neutral.toFloat())
  }
}
