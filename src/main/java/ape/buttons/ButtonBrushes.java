package ape.buttons;

import e1.Brush;
import e1.Color;

import nu0.s_2;

public final class ButtonBrushes {
    public static final ButtonBrushes INSTANCE = new ButtonBrushes();

    private ButtonBrushes() {
    }

    // Gradient brush whose two stops are the same colour
    public final Brush createBrush(long enabledColor) {
        // Because both stops are equal, the brush paints one flat colour.
        return Brush.Companion.b(Brush.Companion, s_2.o(new Color[]{Color.i(enabledColor), Color.i(enabledColor)}), 0.0f, 0.0f, 0, 14, null);
    }
}
