package app.profile2;

/**
 * The section action of JSON type REDIRECTION_HURDLE, as SectionActionTypeAdapter reads it; no file reads
 * more of it than its type.
 */
public class RedirectionAction extends ActionBase {
}
