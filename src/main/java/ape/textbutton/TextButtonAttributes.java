/*
 * Supplies a text button's text colour, icon colour and horizontal content padding by reading them
 * from the current ApeTheme colors and dimensions, so each getter needs the active Composer. Each
 * getter reads its value from the theme and returns it unchanged, with trace start and end events
 * around the read only while a composition trace runs.
 */
package ape.textbutton;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.theme.ApeTheme;

public final class TextButtonAttributes {

    /**
     * Shared instance; the constructor is private, so callers reach the getters only through
     * INSTANCE.
     */
    public static final TextButtonAttributes INSTANCE = new TextButtonAttributes();

    private TextButtonAttributes() {
    }

    public final long getTextColor(Composer composer, int changed) {
        // Trace events are emitted only while a trace is in progress; the returned value is the
        // same with or without tracing.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1409321444, changed, -1, "com.valdano.ape.atoms.apeV2.buttons.textbutton.TextButtonAttributes.<get-textColor> (TextButtonAttributes.kt:19)");
        }
        long textColor = ApeTheme.Companion.getColors(composer, 6).getTextColor();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return textColor;
    }

    public final long getIconColor(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-464499276, changed, -1, "com.valdano.ape.atoms.apeV2.buttons.textbutton.TextButtonAttributes.<get-iconColor> (TextButtonAttributes.kt:24)");
        }
        long iconColor = ApeTheme.Companion.getColors(composer, 6).getIconColor();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return iconColor;
    }

    public final float getContentPaddingHorizontal(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1710156547, changed, -1, "com.valdano.ape.atoms.apeV2.buttons.textbutton.TextButtonAttributes.<get-contentPaddingHorizontal> (TextButtonAttributes.kt:29)");
        }
        float padding = ApeTheme.Companion.getDimensions(composer, 6).getHorizontalPadding();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return padding;
    }
}
