package app.ui.image;

import app.ui.model.TextDataModel;

import kotlin.text.StringsKt;

/**
 * Utility to read the text of a [TextDataModel]; the result is null when the model is null.
 */
public final class ValueExtractor {
  public static final ValueExtractor INSTANCE = new ValueExtractor();

  private ValueExtractor() {
    super();
  }

  /**
   * Returns only the default text, and null for a null model.
   */
  public final String extractValue(
      TextDataModel model
  ) {
    if (model == null) {
      return null;
    }

    return model.getDefaultText();
  }

  public final boolean isBlankValue(
      TextDataModel model
  ) {
    // A null model, null text and whitespace-only text all count as blank.
    String value = extractValue(model);
    return value == null || StringsKt.isBlank(value);
  }
}
