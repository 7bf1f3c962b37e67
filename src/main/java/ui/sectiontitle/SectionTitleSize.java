/*
 * Two section title sizes, each mapped by getTextStyle to a text style from ApeTheme typography:
 * LARGE to the large section title style, TINY to the tiny one. The int parameter is passed on to
 * ComposerKt.T only when ComposerKt.I() returns true. The typography lookup always passes 6.
 */
package ui.sectiontitle;

import app.theme.ApeTheme;

import mu0.NoWhenBranchMatchedException;

import o0.Composer;
import o0.ComposerKt;

import z1.TextStyle;

public enum SectionTitleSize {
    LARGE,
    TINY;

    public final TextStyle getTextStyle(Composer composer, int i) {
        TextStyle textStyle;
        composer.e(130565241);
        // The matching ComposerKt.S call after the switch is guarded by the same check.
        if (ComposerKt.I()) {
            ComposerKt.T(130565241, i, -1, "com.valdano.ape.atoms.apeV2.sectiontitle.SectionTitleSize.<get-textStyle> (ApeSectionTitle.kt:30)");
        }
        // Each branch brackets its lookup between composer.e, with a number of its own, and a
        // matching composer.Q. The e call before the switch is matched by the final Q, so on the
        // return path every e is paired with one Q.
        switch (this) {
            case LARGE:
                composer.e(-1197012110);
                textStyle = ApeTheme.Companion.getTypography(composer, 6).getSectionTitleLarge();
                composer.Q();
                break;
            case TINY:
                composer.e(-1197012063);
                textStyle = ApeTheme.Companion.getTypography(composer, 6).getSectionTitleTiny();
                composer.Q();
                break;
            // Reached only if a constant without its own case is added. It still pairs e with Q
            // before throwing NoWhenBranchMatchedException.
            default:
                composer.e(-1197013271);
                composer.Q();
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        composer.Q();
        return textStyle;
    }
}
