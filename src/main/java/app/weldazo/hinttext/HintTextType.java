/*
 * Defines three hint states and maps each to an icon id and a theme color for composable UI. Both
 * getters open a replaceable composer group, emit trace events only while tracing runs, choose a
 * value by ordinal and close the group before returning. The color getter reads ApeTheme colors
 * inside a nested group for each branch, so each state's theme read is tracked under its own key.
 */
package app.weldazo.hinttext;

import app.theme.ApeTheme;
import resources.ApeIcons;
import kotlin.NoWhenBranchMatchedException;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public enum HintTextType {
  NEUTRAL,

  SUCCESS,

  ERROR;

  public final int getIconId(Composer $composer, int $changed) {
    $composer.startReplaceableGroup(1543280301);
    if (ComposerKt.isTraceInProgress())
      ComposerKt.traceEventStart(1543280301, $changed, -1, "com.valdano.ape.atoms.apeV2.common.HintTextType.<get-iconId> (ApeHintText.kt:27)");
    int iconId;
    // The cases key on ordinal, so the mapping follows declaration order, with NEUTRAL at 0,
    // SUCCESS at 1 and ERROR at 2. Reordering the constants would swap their icons and colors.
    switch (this.ordinal()) {
      case 0:
        iconId = ApeIcons.icNeutral;
        break;
      case 1:
        iconId = ApeIcons.icSuccess;
        break;
      case 2:
        iconId = ApeIcons.icError;
        break;
      // This is reached only if a constant is added without a case here, and then it throws
      // instead of returning an id.
      default:
        throw new NoWhenBranchMatchedException();
    }
    int ret = iconId;
    if (ComposerKt.isTraceInProgress())
      ComposerKt.traceEventEnd();
    $composer.endReplaceableGroup();
    return ret;
  }

  public final long getColor(Composer $composer, int $changed) {
    $composer.startReplaceableGroup(-2005341357);
    if (ComposerKt.isTraceInProgress())
      ComposerKt.traceEventStart(-2005341357, $changed, -1, "com.valdano.ape.atoms.apeV2.common.HintTextType.<get-color> (ApeHintText.kt:35)");
    long color;
    pickColor: {
      switch (this.ordinal()) {
        case 0:
          // Each branch opens its own group with a distinct key before reading the ApeTheme
          // colors.
          $composer.startReplaceableGroup(-889759658);
          color = ApeTheme.Companion.getColors($composer, 6).getNeutral();
          $composer.endReplaceableGroup();
          break pickColor;
        case 1:
          $composer.startReplaceableGroup(-889759605);
          color = ApeTheme.Companion.getColors($composer, 6).getSuccess();
          $composer.endReplaceableGroup();
          break pickColor;
        case 2:
          $composer.startReplaceableGroup(-889759555);
          color = ApeTheme.Companion.getColors($composer, 6).getError();
          $composer.endReplaceableGroup();
          break pickColor;
        default:
          $composer.startReplaceableGroup(-889760890);
          $composer.endReplaceableGroup();
          throw new NoWhenBranchMatchedException();
      }
    }
    long ret = color;
    if (ComposerKt.isTraceInProgress())
      ComposerKt.traceEventEnd();
    $composer.endReplaceableGroup();
    return ret;
  }
}
