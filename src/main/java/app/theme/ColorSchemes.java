/*
 * Builds one AppColors palette while the class loads and serves that same object through a static
 * getter. The static block turns each of sixty-five hex literals into a long with k1_2.d. It then
 * passes those longs, plus a value from i1_2.b.f() and a trailing null, to the AppColors
 * constructor. The class is abstract and has only static members, so callers never need an
 * instance; they call getColorScheme() directly.
 */
package app.theme;

import e1.i1_2;
import e1.k1_2;

public abstract class ColorSchemes {

    /**
     * Assigned exactly once, at the end of the static block below. Because it is static final,
     * every caller shares this one palette.
     */
    private static final AppColors colorScheme;

    /**
     * Never null once the class has loaded, because the static block assigns the field before any
     * call can run.
     */
    public static final AppColors getColorScheme() {
        return colorScheme;
    }

    static{
        // Each literal goes through k1_2.d separately. Repeated literals, such as the one shared
        // by color1, color15 and color16, still yield separate locals, each filling its own
        // constructor slot.
        long color1 = k1_2.d(0xFF5F17C5L);
        long color2 = k1_2.d(0xFF00B8A9L);
        long color3 = k1_2.d(0xFF77777FL);
        long color4 = k1_2.d(0xFFEEEFF2L);
        long color5 = k1_2.d(0xFFFFFFFFL);
        long color6 = k1_2.d(0xFFF7F7FAL);
        long color7 = k1_2.d(0xFFE3E4E8L);
        long color8 = k1_2.d(0xFF24262EL);
        long color9 = k1_2.d(0xFFEEEFF2L);
        long color10 = k1_2.d(0xFFE3E4E8L);
        long color11 = k1_2.d(0xFFD8DBDEL);
        long color12 = k1_2.d(0xFFEEEFF2L);
        long color13 = k1_2.d(0xFF310C65L);
        long color14 = k1_2.d(0xFF00665EL);
        long color15 = k1_2.d(0xFF5F17C5L);
        long color16 = k1_2.d(0xFF5F17C5L);
        long color17 = k1_2.d(0xFF00B8A9L);
        long color18 = k1_2.d(0xFF00B8A9L);
        long color19 = k1_2.d(0xFF4741AFL);
        long color20 = k1_2.d(0xFF4F35AFL);
        long color21 = k1_2.d(0xFF10788CL);
        long color22 = k1_2.d(0xFF00877CL);
        long color23 = k1_2.d(0xFF28242EL);
        long color24 = k1_2.d(0xFF4A4954L);
        long color25 = k1_2.d(0xFF616575L);
        long color26 = k1_2.d(0xFF8B8EA2L);
        long color27 = k1_2.d(0xFFBCC0D2L);
        long color28 = k1_2.d(0xFFFFFFFFL);
        long color29 = k1_2.d(0xB8FFFFFFL);
        long color30 = k1_2.d(0xFF5F17C5L);
        long color31 = k1_2.d(0xFF00B8A9L);
        long color32 = k1_2.d(0xFF05A93DL);
        long color33 = k1_2.d(0xFFF28D17L);
        long color34 = k1_2.d(0xFFE3313BL);
        long color35 = k1_2.d(0xFFA5A4A9L);
        long color36 = k1_2.d(0xFF5F17C5L);
        long color37 = k1_2.d(0xFF00B8A9L);
        long color38 = k1_2.d(0xFF28242EL);
        long color39 = k1_2.d(0xFF616575L);
        long color40 = k1_2.d(0xFF8B8EA2L);
        long color41 = k1_2.d(0xFFFFFFFFL);
        long color42 = k1_2.d(0xFFBCC0D2L);
        long color43 = k1_2.d(0xFF05A93DL);
        long color44 = k1_2.d(0xFFF28D17L);
        long color45 = k1_2.d(0xFFE3313BL);
        long color46 = k1_2.d(0xFF5F17C5L);
        long color47 = k1_2.d(0xFFD7DADCL);
        long color48 = k1_2.d(0xFFEEF0F1L);
        long color49 = k1_2.d(0xFF5F17C5L);
        long color50 = k1_2.d(0xFF00B8A9L);
        long color51 = k1_2.d(0xFFE3313BL);
        long color52 = k1_2.d(0xFFF7F7F8L);
        long color53 = k1_2.d(0xFFFFEFF0L);
        long color54 = k1_2.d(0xFFF7F2FDL);
        long color55 = k1_2.d(0xFFE6F8F6L);
        long color56 = k1_2.d(0xFFEBE7FBL);
        long color57 = k1_2.d(0xFFDCFED7L);
        long color58 = k1_2.d(0xFFFFEFF0L);
        long color59 = k1_2.d(0xFFFFF2E2L);
        long color60 = k1_2.d(0xFFFFF2E2L);
        long color61 = k1_2.d(0xFF0B072EL);
        long color62 = k1_2.d(0xFF8DE6B9L);
        long color63 = k1_2.d(0xFFF094AFL);
        long color64 = k1_2.d(0xFF9D9FF8L);
        long color65 = k1_2.d(0xFFCCE3FCL);
        // Arguments follow AppColors' parameter order, not the local numbering. color8 is passed
        // after color59, and color60 comes before color59. The last two slots take i1_2.b.f() and
        // null, not colors.
        AppColors scheme = new AppColors(color1, color2, color3, color4, color5, color6, color7, color9, color10, color11, color12, color13, color14, color15, color16, color17, color18, color19, color20, color21, color22, color23, color24, color25, color26, color27, color28, color29, color30, color31, color32, color33, color34, color35, color36, color37, color38, color39, color40, color41, color42, color43, color44, color45, color46, color47, color48, color49, color50, color51, color52, color53, color54, color55, color56, color57, color58, color60, color59, color8, color61, color62, color63, color64, color65, i1_2.b.f(), null);
        // The assignment comes last, so the field only ever holds a fully built palette.
        colorScheme = scheme;
    }


}
