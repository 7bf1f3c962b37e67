/*
 * Reads secondary-button styling values from ApeTheme. Each getter takes the caller's l_2 and an
 * int, fetches either the dimensions or the colors from ApeTheme.Companion with that l_2, and
 * returns a single value. Every getter wraps its read the same way: n_2.T is called before the
 * read when n_2.I() is true, and n_2.S after it when n_2.I() is true again. getInactiveBorder
 * builds on getBorderWidth and pairs that width with the inactive border color through j_2.a.
 * Colors come back as long values, the width as a float.
 */
package aldanor;

import app.theme.ApeTheme;

import f0.f_2;

import o0.l_2;
import o0.n_2;

import u.i_2;
import u.j_2;

public final class SecondaryButtonAttributes {
    /**
     * The single shared instance; the private constructor below leaves this as the only object of
     * the class.
     */
    public static final SecondaryButtonAttributes INSTANCE = new SecondaryButtonAttributes();

    private SecondaryButtonAttributes() {
    }

    public final f_2 getCornerShape(l_2 composer, int i) {
        // The incoming int i goes unchanged to n_2.T, with a fixed numeric key and a text label
        // that differ per getter.
        if (n_2.I()) {
            n_2.T(-2054589743, i, -1, "com.valdano.ape.atoms.apeV2.buttons.secondary.SecondaryButtonAttributes.<get-cornerShape> (SecondaryButtonAttributes.kt:15)");
        }
        // The theme's corner radius is passed to f0.g_2.c, and the f_2 it returns is handed back
        // as is.
        f_2 shape = f0.g_2.c(ApeTheme.Companion.getDimensions(composer, 6).getCornerRadius());
        if (n_2.I()) {
            n_2.S();
        }
        return shape;
    }

    public final float getBorderWidth(l_2 composer, int i) {
        if (n_2.I()) {
            n_2.T(-275780418, i, -1, "com.valdano.ape.atoms.apeV2.buttons.secondary.SecondaryButtonAttributes.<get-borderWidth> (SecondaryButtonAttributes.kt:20)");
        }
        float f = ApeTheme.Companion.getDimensions(composer, 6).getBorderWidth();
        if (n_2.I()) {
            n_2.S();
        }
        return f;
    }

    public final long getDefaultBackground(l_2 composer, int i) {
        if (n_2.I()) {
            n_2.T(-92001777, i, -1, "com.valdano.ape.atoms.apeV2.buttons.secondary.SecondaryButtonAttributes.<get-defaultBackground> (SecondaryButtonAttributes.kt:25)");
        }
        // This value is the same getSecondaryBackground color that the loading and inactive
        // getters return.
        long background = ApeTheme.Companion.getColors(composer, 6).getSecondaryBackground();
        if (n_2.I()) {
            n_2.S();
        }
        return background;
    }

    public final long getLoadingBackground(l_2 composer, int i) {
        if (n_2.I()) {
            n_2.T(696694469, i, -1, "com.valdano.ape.atoms.apeV2.buttons.secondary.SecondaryButtonAttributes.<get-loadingBackground> (SecondaryButtonAttributes.kt:30)");
        }
        // Same theme read as getDefaultBackground, so the loading and default backgrounds match.
        long background = ApeTheme.Companion.getColors(composer, 6).getSecondaryBackground();
        if (n_2.I()) {
            n_2.S();
        }
        return background;
    }

    public final long getInactiveBackground(l_2 composer, int i) {
        if (n_2.I()) {
            n_2.T(602519677, i, -1, "com.valdano.ape.atoms.apeV2.buttons.secondary.SecondaryButtonAttributes.<get-inactiveBackground> (SecondaryButtonAttributes.kt:35)");
        }
        // Again getSecondaryBackground, so all three background getters give one color.
        long background = ApeTheme.Companion.getColors(composer, 6).getSecondaryBackground();
        if (n_2.I()) {
            n_2.S();
        }
        return background;
    }

    public final i_2 getInactiveBorder(l_2 composer, int i) {
        if (n_2.I()) {
            n_2.T(945224218, i, -1, "com.valdano.ape.atoms.apeV2.buttons.secondary.SecondaryButtonAttributes.<get-inactiveBorder> (SecondaryButtonAttributes.kt:40)");
        }
        // The int is masked with 14 before reaching getBorderWidth, keeping only bits 1 to 3; for
        // example i = 23 (binary 10111) becomes 6 (binary 110). The width then goes with the
        // inactive border color into j_2.a.
        i_2 border = j_2.a(getBorderWidth(composer, i & 14), ApeTheme.Companion.getColors(composer, 6).getInactiveBorderColor());
        if (n_2.I()) {
            n_2.S();
        }
        return border;
    }

    public final long getInactiveTextColor(l_2 composer, int i) {
        if (n_2.I()) {
            n_2.T(382619271, i, -1, "com.valdano.ape.atoms.apeV2.buttons.secondary.SecondaryButtonAttributes.<get-inactiveTextColor> (SecondaryButtonAttributes.kt:45)");
        }
        long textColor = ApeTheme.Companion.getColors(composer, 6).getInactiveTextColor();
        if (n_2.I()) {
            n_2.S();
        }
        return textColor;
    }
}
