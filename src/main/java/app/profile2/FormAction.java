package app.profile2;

/**
 * The section action of JSON type MOVE_TO_SECTION and SECTION_REFRESH, as SectionActionTypeAdapter reads it; no file reads
 * more of it than its type.
 */
public class FormAction extends ActionBase {
}
