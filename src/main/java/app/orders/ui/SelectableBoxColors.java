package app.orders.ui;

import o0.g3_2;
import o0.l_2;

/**
 * Colors are picked per SelectionState. SelectableBoxDefaults returns SelectableBoxImpl as this
 * type.
 */
public interface SelectableBoxColors {
  g3_2 boxColor(
      SelectionState state,
      l_2 $composer,
      int $changed
  );

  g3_2 boxBorderColor(
      SelectionState state,
      l_2 $composer,
      int $changed
  );

  long getBorderWidth();
}
