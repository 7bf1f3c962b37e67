/*
 * Builds eighteen fixed text styles as g0_2 values when a Typography is constructed, one per final
 * field, and exposes each through a getter. Each style takes its font family from
 * AppThemeKt.getFontFamilies() and its letter spacing from AppThemeKt.getZeroSpacing(). The styles
 * differ only in weight, which is one of a0_2.Y's a(), d() or e(), and in size and line height.
 * Nothing changes after construction, so the getters can be read in any order and always return
 * the same objects.
 */
package app.theme;

import e2.a0_2;
import e2.k_2;
import m2.s_2;
import style.ThemeComponent;
import z1.g0_2;

public final class Typography extends ThemeComponent {

    /**
     * All eighteen fields are final and set only in the constructor. Field order here does not
     * match getter order, so find a style by name, not by position.
     */
    private final g0_2 displayLarge;
    private final g0_2 displayMedium;
    private final g0_2 displaySmall;
    private final g0_2 headlineLarge;
    private final g0_2 headlineMedium;
    private final g0_2 titleLarge;
    private final g0_2 titleMedium;
    private final g0_2 titleSmall;
    private final g0_2 bodyLarge;
    private final g0_2 bodyMedium;
    private final g0_2 bodySmall;
    private final g0_2 labelLarge;
    private final g0_2 labelMedium;
    private final g0_2 headlineSmall;
    private final g0_2 labelSmall;
    private final g0_2 captionLarge;
    private final g0_2 captionMedium;
    private final g0_2 captionSmall;

    /**
     * Each block repeats the same steps: fetch the family, the weight set and the spacing, make
     * size and line height with s_2.f, then build one g0_2. Every step is repeated for every
     * style.
     */
    public Typography() {
        // The font family and spacing getters are called once per style, eighteen times in all,
        // rather than cached in a shared local.
        k_2 family1 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights1 = a0_2.Y;
        // a() gives the weight for all six display and headline styles. d() serves titleLarge,
        // titleSmall, bodyMedium, labelLarge and captionMedium. e() serves the other seven styles.
        a0_2 weight1 = weights1.a();
        // Size and line height are both made with s_2.f from a plain int. For displayLarge that
        // gives 40 and 48, a line height 8 above the size.
        long size1 = s_2.f(40);
        long lineHeight1 = s_2.f(48);
        long spacing1 = AppThemeKt.getZeroSpacing();
        // In this g0_2 call, slot 2 holds the size, slot 3 the weight, slot 6 the family, slot 8
        // the spacing and slot 18 the line height. The other slots get 0L or null. The int
        // 16645977 and a null close every call unchanged. If another slot is filled, check g0_2's
        // parameter list so the positions stay aligned.
        displayLarge = new g0_2(0L, size1, weight1, null, null, family1, null, spacing1, null, null, null, 0L, null, null, null, null, null, lineHeight1, null, null, null, null, null, null, 16645977, null);

        k_2 family2 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights2 = a0_2.Y;
        a0_2 weight2 = weights2.a();
        long size2 = s_2.f(32);
        long lineHeight2 = s_2.f(40);
        long spacing2 = AppThemeKt.getZeroSpacing();
        displayMedium = new g0_2(0L, size2, weight2, null, null, family2, null, spacing2, null, null, null, 0L, null, null, null, null, null, lineHeight2, null, null, null, null, null, null, 16645977, null);

        k_2 family3 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights3 = a0_2.Y;
        a0_2 weight3 = weights3.a();
        long size3 = s_2.f(24);
        long lineHeight3 = s_2.f(32);
        long spacing3 = AppThemeKt.getZeroSpacing();
        displaySmall = new g0_2(0L, size3, weight3, null, null, family3, null, spacing3, null, null, null, 0L, null, null, null, null, null, lineHeight3, null, null, null, null, null, null, 16645977, null);

        k_2 family4 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights4 = a0_2.Y;
        a0_2 weight4 = weights4.a();
        long size4 = s_2.f(18);
        long lineHeight4 = s_2.f(24);
        long spacing4 = AppThemeKt.getZeroSpacing();
        headlineLarge = new g0_2(0L, size4, weight4, null, null, family4, null, spacing4, null, null, null, 0L, null, null, null, null, null, lineHeight4, null, null, null, null, null, null, 16645977, null);

        k_2 family5 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights5 = a0_2.Y;
        a0_2 weight5 = weights5.a();
        long size5 = s_2.f(14);
        long lineHeight5 = s_2.f(20);
        long spacing5 = AppThemeKt.getZeroSpacing();
        headlineMedium = new g0_2(0L, size5, weight5, null, null, family5, null, spacing5, null, null, null, 0L, null, null, null, null, null, lineHeight5, null, null, null, null, null, null, 16645977, null);

        k_2 family6 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights6 = a0_2.Y;
        // titleLarge keeps the 16-on-20 metrics of titleMedium but uses d() in place of e(), so
        // weight is the only difference between the two.
        a0_2 weight6 = weights6.d();
        long size6 = s_2.f(16);
        long lineHeight6 = s_2.f(20);
        long spacing6 = AppThemeKt.getZeroSpacing();
        titleLarge = new g0_2(0L, size6, weight6, null, null, family6, null, spacing6, null, null, null, 0L, null, null, null, null, null, lineHeight6, null, null, null, null, null, null, 16645977, null);

        k_2 family7 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights7 = a0_2.Y;
        // Same size and line height as titleLarge; only the weight source differs.
        a0_2 weight7 = weights7.e();
        long size7 = s_2.f(16);
        long lineHeight7 = s_2.f(20);
        long spacing7 = AppThemeKt.getZeroSpacing();
        titleMedium = new g0_2(0L, size7, weight7, null, null, family7, null, spacing7, null, null, null, 0L, null, null, null, null, null, lineHeight7, null, null, null, null, null, null, 16645977, null);

        k_2 family8 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights8 = a0_2.Y;
        a0_2 weight8 = weights8.d();
        long size8 = s_2.f(14);
        long lineHeight8 = s_2.f(20);
        long spacing8 = AppThemeKt.getZeroSpacing();
        titleSmall = new g0_2(0L, size8, weight8, null, null, family8, null, spacing8, null, null, null, 0L, null, null, null, null, null, lineHeight8, null, null, null, null, null, null, 16645977, null);

        k_2 family9 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights9 = a0_2.Y;
        a0_2 weight9 = weights9.e();
        long size9 = s_2.f(14);
        long lineHeight9 = s_2.f(20);
        long spacing9 = AppThemeKt.getZeroSpacing();
        bodyLarge = new g0_2(0L, size9, weight9, null, null, family9, null, spacing9, null, null, null, 0L, null, null, null, null, null, lineHeight9, null, null, null, null, null, null, 16645977, null);

        k_2 family10 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights10 = a0_2.Y;
        a0_2 weight10 = weights10.d();
        long size10 = s_2.f(12);
        long lineHeight10 = s_2.f(16);
        long spacing10 = AppThemeKt.getZeroSpacing();
        bodyMedium = new g0_2(0L, size10, weight10, null, null, family10, null, spacing10, null, null, null, 0L, null, null, null, null, null, lineHeight10, null, null, null, null, null, null, 16645977, null);

        k_2 family11 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights11 = a0_2.Y;
        a0_2 weight11 = weights11.e();
        long size11 = s_2.f(12);
        long lineHeight11 = s_2.f(16);
        long spacing11 = AppThemeKt.getZeroSpacing();
        bodySmall = new g0_2(0L, size11, weight11, null, null, family11, null, spacing11, null, null, null, 0L, null, null, null, null, null, lineHeight11, null, null, null, null, null, null, 16645977, null);

        k_2 family12 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights12 = a0_2.Y;
        a0_2 weight12 = weights12.d();
        long size12 = s_2.f(11);
        long lineHeight12 = s_2.f(12);
        long spacing12 = AppThemeKt.getZeroSpacing();
        // labelLarge and labelMedium use size 11 with line height 12, which leaves 1 unit of
        // leading, the tightest gap in this class.
        labelLarge = new g0_2(0L, size12, weight12, null, null, family12, null, spacing12, null, null, null, 0L, null, null, null, null, null, lineHeight12, null, null, null, null, null, null, 16645977, null);

        k_2 family13 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights13 = a0_2.Y;
        a0_2 weight13 = weights13.e();
        long size13 = s_2.f(11);
        long lineHeight13 = s_2.f(12);
        long spacing13 = AppThemeKt.getZeroSpacing();
        labelMedium = new g0_2(0L, size13, weight13, null, null, family13, null, spacing13, null, null, null, 0L, null, null, null, null, null, lineHeight13, null, null, null, null, null, null, 16645977, null);

        k_2 family14 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights14 = a0_2.Y;
        a0_2 weight14 = weights14.a();
        long size14 = s_2.f(14);
        long lineHeight14 = s_2.f(20);
        long spacing14 = AppThemeKt.getZeroSpacing();
        // headlineSmall gets exactly the same arguments as headlineMedium: weight a(), size 14,
        // line height 20. Edit one alone and the two styles diverge.
        headlineSmall = new g0_2(0L, size14, weight14, null, null, family14, null, spacing14, null, null, null, 0L, null, null, null, null, null, lineHeight14, null, null, null, null, null, null, 16645977, null);

        k_2 family15 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights15 = a0_2.Y;
        a0_2 weight15 = weights15.e();
        long size15 = s_2.f(14);
        long lineHeight15 = s_2.f(20);
        long spacing15 = AppThemeKt.getZeroSpacing();
        // labelSmall matches bodyLarge (e(), 14 on 20), so it is larger than labelLarge and
        // labelMedium despite its name.
        labelSmall = new g0_2(0L, size15, weight15, null, null, family15, null, spacing15, null, null, null, 0L, null, null, null, null, null, lineHeight15, null, null, null, null, null, null, 16645977, null);

        k_2 family16 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights16 = a0_2.Y;
        a0_2 weight16 = weights16.e();
        long size16 = s_2.f(12);
        long lineHeight16 = s_2.f(16);
        long spacing16 = AppThemeKt.getZeroSpacing();
        // captionLarge repeats bodySmall's arguments: e(), 12 on 16.
        captionLarge = new g0_2(0L, size16, weight16, null, null, family16, null, spacing16, null, null, null, 0L, null, null, null, null, null, lineHeight16, null, null, null, null, null, null, 16645977, null);

        k_2 family17 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights17 = a0_2.Y;
        a0_2 weight17 = weights17.d();
        long size17 = s_2.f(10);
        long lineHeight17 = s_2.f(12);
        long spacing17 = AppThemeKt.getZeroSpacing();
        // captionMedium and captionSmall share 10 on 12 and differ only in weight, d() versus e().
        captionMedium = new g0_2(0L, size17, weight17, null, null, family17, null, spacing17, null, null, null, 0L, null, null, null, null, null, lineHeight17, null, null, null, null, null, null, 16645977, null);

        k_2 family18 = AppThemeKt.getFontFamilies();
        a0_2.a_2 weights18 = a0_2.Y;
        a0_2 weight18 = weights18.e();
        long size18 = s_2.f(10);
        long lineHeight18 = s_2.f(12);
        long spacing18 = AppThemeKt.getZeroSpacing();
        captionSmall = new g0_2(0L, size18, weight18, null, null, family18, null, spacing18, null, null, null, 0L, null, null, null, null, null, lineHeight18, null, null, null, null, null, null, 16645977, null);
    }

    public final g0_2 getTitleLarge() {
        return this.titleLarge;
    }

    public final g0_2 getTitleMedium() {
        return this.titleMedium;
    }

    public final g0_2 getTitleSmall() {
        return this.titleSmall;
    }

    public final g0_2 getBodyLarge() {
        return this.bodyLarge;
    }

    public final g0_2 getBodyMedium() {
        return this.bodyMedium;
    }

    public final g0_2 getBodySmall() {
        return this.bodySmall;
    }

    public final g0_2 getLabelLarge() {
        return this.labelLarge;
    }

    public final g0_2 getLabelMedium() {
        return this.labelMedium;
    }

    /**
     * The getter returns the style built with headlineMedium's arguments, not a smaller variant.
     */
    public final g0_2 getHeadlineSmall() {
        return this.headlineSmall;
    }

    public final g0_2 getCaptionLarge() {
        return this.captionLarge;
    }

    public final g0_2 getCaptionMedium() {
        return this.captionMedium;
    }

    public final g0_2 getCaptionSmall() {
        return this.captionSmall;
    }

    public final g0_2 getLabelSmall() {
        return this.labelSmall;
    }

    public final g0_2 getDisplayMedium() {
        return this.displayMedium;
    }

    public final g0_2 getDisplaySmall() {
        return this.displaySmall;
    }

    public final g0_2 getHeadlineLarge() {
        return this.headlineLarge;
    }

    public final g0_2 getHeadlineMedium() {
        return this.headlineMedium;
    }

    /**
     * Returns the largest style here, 40 on a line height of 48, with weight a().
     */
    public final g0_2 getDisplayLarge() {
        return this.displayLarge;
    }
}
