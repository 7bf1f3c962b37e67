package app.profile2;

/**
 * The section action of JSON type MOVE_TO_SECTION_AND_CLEAR_BACK_STACK, as SectionActionTypeAdapter reads it; no file reads
 * more of it than its type.
 */
public class ClearUpToAction extends ActionBase {
}
