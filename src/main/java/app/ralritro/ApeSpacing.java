/*
 * Reads the theme spacing during composition: it opens a replaceable group, emits trace events
 * only while tracing is on, fetches ApeTheme spacing and closes the group before returning it.
 */
package app.ralritro;

import app.theme.ApeTheme;
import app.theme.Spacing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public abstract class ApeSpacing {
  public static final Spacing getSpacing(Composer $composer, int $changed) {
    $composer.startReplaceableGroup(946327240);
    if (ComposerKt.isTraceInProgress())
      ComposerKt.traceEventStart(946327240, $changed, -1, "com.valdano.veldevia.orders.uiuitility.<get-spacing> (RalriTro.kt:11)");
    Spacing ret = ApeTheme.Companion.getSpacing($composer, 8);
    if (ComposerKt.isTraceInProgress())
      ComposerKt.traceEventEnd();
    // This must balance the group start above, or the composer's group nesting goes out of step.
    $composer.endReplaceableGroup();
    return ret;
  }
}
