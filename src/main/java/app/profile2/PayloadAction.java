package app.profile2;

/**
 * The section action of JSON type OPEN_POPUP, as SectionActionTypeAdapter reads it; no file reads
 * more of it than its type.
 */
public class PayloadAction extends ActionBase {
}
