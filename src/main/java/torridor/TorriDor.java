/*
 * Composable helper that picks a tint color filter from an on/off flag, with omitted arguments
 * filled from theme colors according to bits of a default mask.
 */
package torridor;

import e1.j1_2;

import o0.l_2;
import o0.n_2;

import app.theme.ApeTheme;

public abstract class TorriDor {
  public static final j1_2 getApeColorFilter(
      boolean isOn,
      long onTintColor,
      long offTintColor,
      l_2 $composer,
      int $changed,
      int $default
  ) {
    $composer.e(-555115803);
    // Bit 1 of $default marks isOn as omitted and makes it true, and bits 2 and 4 fill the on and
    // off tints from the theme; for example, $default of 6 keeps the passed isOn but takes both
    // colors from the theme.
    isOn = ($default & 1) != 0 ? true : isOn;
    onTintColor = ($default & 2) != 0 ? ApeTheme.Companion.getColors($composer, 6).getOnTintColor() : onTintColor;
    offTintColor = ($default & 4) != 0 ? ApeTheme.Companion.getColors($composer, 6).getOffTintColor() : offTintColor;
    if (n_2.I()) {
      n_2.T(-555115803, $changed, -1, "com.valdano.ape.util.getApeColorFilter (TorriDor.kt:8)");
    }

    // Only the tint that matches isOn goes into the filter.
    j1_2 colorFilter = j1_2.a_2.b(j1_2.b, (isOn ? onTintColor : offTintColor), 0, 2, null);
    if (n_2.I()) {
      n_2.S();
    }

    $composer.Q();
    return colorFilter;
  }
}
