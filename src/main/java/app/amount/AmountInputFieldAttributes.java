package app.amount;

import app.theme.ApeTheme;

import f0.f_2;

import j0.q2_2;
import j0.r2_2;

import o0.l_2;
import o0.n_2;

import z1.g0_2;

/* compiled from: AmountInputFieldAttributes.kt */
public final class AmountInputFieldAttributes {

    public static final AmountInputFieldAttributes INSTANCE = new AmountInputFieldAttributes();

    private AmountInputFieldAttributes() {
    }

    /**
     * Minimum field height, taken from the theme spacing k().
     */
    public final float getMinHeight(l_2 composer, int i) {
        // Every e(...) call in this class is closed by a matching Q() on the same path, including
        // inside each branch; keep them paired when adding returns or branches.
        composer.e(416195448);
        // The T and S calls run only when n_2.I() is true, and both checks use the same guard so
        // they stay paired.
        if (n_2.I()) {
            n_2.T(416195448, i, -1, "com.valdano.ape.atoms.apeV2.inputs.amountinputfield.AmountInputFieldAttributes.<get-minHeight> (AmountInputFieldAttributes.kt:19)");
        }
        float k = ApeTheme.Companion.getSpacing(composer, 6).k();
        if (n_2.I()) {
            n_2.S();
        }
        composer.Q();
        return k;
    }

    /**
     * Field shape built by f0.g_2.c from the theme spacing e().
     */
    public final f_2 getShape(l_2 composer, int i) {
        composer.e(-571958133);
        if (n_2.I()) {
            n_2.T(-571958133, i, -1, "com.valdano.ape.atoms.apeV2.inputs.amountinputfield.AmountInputFieldAttributes.<get-shape> (AmountInputFieldAttributes.kt:15)");
        }
        f_2 c = f0.g_2.c(ApeTheme.Companion.getSpacing(composer, 6).e());
        if (n_2.I()) {
            n_2.S();
        }
        composer.Q();
        return c;
    }

    public final g0_2 getTextStyle(l_2 composer, int i) {
        composer.e(2029956596);
        if (n_2.I()) {
            n_2.T(2029956596, i, -1, "com.valdano.ape.atoms.apeV2.inputs.amountinputfield.AmountInputFieldAttributes.<get-textStyle> (AmountInputFieldAttributes.kt:23)");
        }
        g0_2 p = ApeTheme.Companion.getTypography(composer, 6).p();
        if (n_2.I()) {
            n_2.S();
        }
        composer.Q();
        return p;
    }

    /**
     * Builds the field colors from theme colors, using textColor and backgroundColor for the
     * state-dependent parts.
     */
    public final q2_2 textFieldColors(boolean z, boolean z2, boolean z3, l_2 composer, int i) {
        composer.e(-1095801367);
        if (n_2.I()) {
            n_2.T(-1095801367, i, -1, "com.valdano.ape.atoms.apeV2.inputs.amountinputfield.AmountInputFieldAttributes.textFieldColors (AmountInputFieldAttributes.kt:26)");
        }
        r2_2 defaults = r2_2.a;
        // Shifting i right by 3 moves its bits 7–9 (896) into 4–6 (112), so the bits for z3 line
        // up with textColor's second argument; bits 1–3 (14) for z stay in place.
        long textColor = textColor(z, z3, composer, ((i >> 3) & 896) | ((i >> 3) & 112) | (i & 14));
        ApeTheme.Companion companion = ApeTheme.Companion;
        long T = companion.getColors(composer, 6).T();
        q2_2 g = defaults.g(textColor, companion.getColors(composer, 6).d0(), backgroundColor(z, z2, z3, composer, (i & 14) | (i & 112) | (i & 896) | (i & 7168)), T, 0L, companion.getColors(composer, 6).f0(), companion.getColors(composer, 6).f0(), companion.getColors(composer, 6).f0(), companion.getColors(composer, 6).f0(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, companion.getColors(composer, 6).e0(), companion.getColors(composer, 6).W(), composer, 0, 0, 48, 523792);
        if (n_2.I()) {
            n_2.S();
        }
        composer.Q();
        return g;
    }

    /**
     * Placeholder style derived from typography p(), with a2 passed as its second argument.
     */
    public final g0_2 placeholderTextStyle(boolean z, l_2 composer, int i) {
        long a2;
        composer.e(-2070579032);
        if (n_2.I()) {
            n_2.T(-2070579032, i, -1, "com.valdano.ape.atoms.apeV2.inputs.amountinputfield.AmountInputFieldAttributes.placeholderTextStyle (AmountInputFieldAttributes.kt:42)");
        }
        ApeTheme.Companion companion = ApeTheme.Companion;
        g0_2 p = companion.getTypography(composer, 6).p();
        if (z) {
            composer.e(-765613320);
            a2 = companion.getColors(composer, 6).W();
            composer.Q();
        } else {
            composer.e(-765613250);
            a2 = companion.getColors(composer, 6).W();
            composer.Q();
        }
        g0_2 c = g0_2.c(p, a2, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777214, null);
        if (n_2.I()) {
            n_2.S();
        }
        composer.Q();
        return c;
    }

    /**
     * Precedence is z3, then z2, then z; the last branch applies only when all three are false.
     */
    private final long backgroundColor(boolean z, boolean z2, boolean z3, l_2 composer, int i) {
        long j;
        composer.e(655628135);
        if (n_2.I()) {
            n_2.T(655628135, i, -1, "com.valdano.ape.atoms.apeV2.inputs.amountinputfield.AmountInputFieldAttributes.backgroundColor (AmountInputFieldAttributes.kt:54)");
        }
        if (z3) {
            composer.e(780110763);
            j = ApeTheme.Companion.getColors(composer, 6).P();
            composer.Q();
        } else if (z2) {
            composer.e(780110843);
            j = ApeTheme.Companion.getColors(composer, 6).M();
            composer.Q();
        } else if (z) {
            composer.e(780110927);
            j = ApeTheme.Companion.getColors(composer, 6).l();
            composer.Q();
        } else {
            composer.e(780110990);
            j = ApeTheme.Companion.getColors(composer, 6).i();
            composer.Q();
        }
        if (n_2.I()) {
            n_2.S();
        }
        composer.Q();
        return j;
    }

    /**
     * Only z decides the color unless z2 is also true; z2 alone has no effect.
     */
    private final long textColor(boolean z, boolean z2, l_2 composer, int i) {
        long j;
        composer.e(-1844169300);
        if (n_2.I()) {
            n_2.T(-1844169300, i, -1, "com.valdano.ape.atoms.apeV2.inputs.amountinputfield.AmountInputFieldAttributes.textColor (AmountInputFieldAttributes.kt:78)");
        }
        if (z && z2) {
            composer.e(1997194226);
            j = ApeTheme.Companion.getColors(composer, 6).Z();
            composer.Q();
        } else if (z) {
            composer.e(1997194293);
            j = ApeTheme.Companion.getColors(composer, 6).b0();
            composer.Q();
        } else {
            composer.e(1997194346);
            j = ApeTheme.Companion.getColors(composer, 6).d0();
            composer.Q();
        }
        if (n_2.I()) {
            n_2.S();
        }
        composer.Q();
        return j;
    }

    /**
     * Same precedence as backgroundColor: z3 wins over z2, which wins over z.
     */
    public final long borderColor(boolean z, boolean z2, boolean z3, l_2 composer, int i) {
        long j;
        composer.e(319021481);
        if (n_2.I()) {
            n_2.T(319021481, i, -1, "com.valdano.ape.atoms.apeV2.inputs.amountinputfield.AmountInputFieldAttributes.borderColor (AmountInputFieldAttributes.kt:66)");
        }
        if (z3) {
            composer.e(1280590020);
            j = ApeTheme.Companion.getColors(composer, 6).u();
            composer.Q();
        } else if (z2) {
            composer.e(1280590089);
            j = ApeTheme.Companion.getColors(composer, 6).q();
            composer.Q();
        } else if (z) {
            composer.e(1280590162);
            j = ApeTheme.Companion.getColors(composer, 6).t();
            composer.Q();
        } else {
            composer.e(1280590216);
            j = ApeTheme.Companion.getColors(composer, 6).f0();
            composer.Q();
        }
        if (n_2.I()) {
            n_2.S();
        }
        composer.Q();
        return j;
    }

    /**
     * Picks e0() when z is true, otherwise W().
     */
    public final long rupeeColor(boolean z, l_2 composer, int i) {
        long j;
        composer.e(2026719340);
        if (n_2.I()) {
            n_2.T(2026719340, i, -1, "com.valdano.ape.atoms.apeV2.inputs.amountinputfield.AmountInputFieldAttributes.rupeeColor (AmountInputFieldAttributes.kt:89)");
        }
        if (z) {
            composer.e(-2006151670);
            j = ApeTheme.Companion.getColors(composer, 6).e0();
            composer.Q();
        } else {
            composer.e(-2006151616);
            j = ApeTheme.Companion.getColors(composer, 6).W();
            composer.Q();
        }
        if (n_2.I()) {
            n_2.S();
        }
        composer.Q();
        return j;
    }
}
