package com.valdano.markets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.t
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import killswitch.formatFloat
import app.layout2.IxsaVoData
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * Percentages sit in one row above a bar drawn from the raw counts. neutralCount reaches only the
 * bar.
 */
@Composable fun IxsaVoSection(modifier: Modifier, ixsaVo: IxsaVoData, ) {
  Column(modifier = modifier.then(Modifier.t(57.dp))) {
    Row(modifier = Modifier.h(), horizontalArrangement = Arrangement.e()) {
      // Advance uses the positive colour and decline the negative one, both formatted with a
      // prefix.
      ApeText(formatFloat(ixsaVo.advancePercent, italic = true, withPrefix = true),
          style = ApeTheme.typography.label.copy(color = ApeTheme.colors.positive))
      ApeText(formatFloat(ixsaVo.declinePercent, italic = true, withPrefix = true),
          style = ApeTheme.typography.label.copy(color = ApeTheme.colors.negative))
    }
    // A fixed 4.dp gap keeps the percentage row apart from the bar.
    Spacer(Modifier.i(4.dp))
    IxsaVo(modifier = Modifier.h().i(4.dp), advanceCount =
        ixsaVo.advanceCount, declineCount = ixsaVo.declineCount,
        neutralCount = ixsaVo.neutralCount)
  }
}
