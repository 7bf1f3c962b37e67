package app.profile2;

/**
 * The section action of JSON type SUBMIT, as SectionActionTypeAdapter reads it; no file reads
 * more of it than its type.
 */
public class SubmitLoaderAction extends ActionBase {
}
