package app.orders.ui;

import o0.l_2;
import o0.n_2;

import app.theme.ApeTheme;

public final class SelectableBoxDefaults {
  public static final SelectableBoxDefaults instance;

  private SelectableBoxDefaults() {
  }

  static {
    instance = new SelectableBoxDefaults();
  }

  /**
   * The theme is read only for colors whose $default bit is set, so passed colors never touch it.
   */
  public final SelectableBoxColors colors(
      long selectedBorderColor,
      long unselectedBorderColor,
      long selectedBackgroundColor,
      long unselectedBackgroundColor,
      long contentColor,
      l_2 $composer,
      int $changed,
      int $default
  ) {
    $composer.e(594377769);
    // Each set bit in $default means the matching color takes the theme value.
    selectedBorderColor = ($default & 1) != 0 ? ApeTheme.Companion.getColors($composer, 8).getSelectedBorderColor() : selectedBorderColor;
    // With $default = 5 (bits 1 and 4), the selected border and selected background come from the
    // theme. The other three keep the passed values.
    unselectedBorderColor = ($default & 2) != 0 ? ApeTheme.Companion.getColors($composer, 8).getUnselectedBorderColor() : unselectedBorderColor;
    selectedBackgroundColor = ($default & 4) != 0 ? ApeTheme.Companion.getColors($composer, 8).getSelectedBackgroundColor() : selectedBackgroundColor;
    unselectedBackgroundColor = ($default & 8) != 0 ? ApeTheme.Companion.getColors($composer, 8).getUnselectedBackgroundColor() : unselectedBackgroundColor;
    contentColor = ($default & 16) != 0 ? ApeTheme.Companion.getColors($composer, 8).getContentColor() : contentColor;
    if (n_2.I()) {
      n_2.T(594377769, $changed, -1, "com.valdano.veldevia.orders.components.SelectableBoxDefaults.colors (SelectableBox.kt:173)");
    }

    $composer.e(-492369756);
    Object remembered = $composer.f();
    // A SelectableBoxImpl is built only when the slot holds l_2.a.a(). Otherwise the stored object
    // is cast and returned as is, whatever colors this call got.
    if (remembered == l_2.a.a()) {
      $composer.L(remembered = new SelectableBoxImpl(selectedBorderColor, unselectedBorderColor, selectedBackgroundColor, unselectedBackgroundColor, contentColor, null));
    }

    $composer.Q();
    SelectableBoxColors selectableBoxColors = (SelectableBoxImpl) remembered;
    if (n_2.I()) {
      n_2.S();
    }

    $composer.Q();
    return selectableBoxColors;
  }
}
