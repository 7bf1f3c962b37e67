package app.profile2;

/**
 * The section action of JSON type TERMINAL_ACTION, as SectionActionTypeAdapter reads it; no file reads
 * more of it than its type.
 */
public class ObjectAction extends ActionBase {
}
