package app.ui.image;

import app.ui.model.TextDataModel;

/**
 * Extension to check if the [TextDataModel] is null, blank
 */
public abstract class StringChecks {
  /**
   * Delegates to the shared ValueExtractor, so a null model also counts as blank.
   */
  public static final boolean isBlank(
      TextDataModel $this$isBlank
  ) {
    return ValueExtractor.INSTANCE.isBlankValue($this$isBlank);
  }

}
