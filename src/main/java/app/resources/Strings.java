package app.resources;

/**
 * Resource ids of the Strings table, from the app's R class.
 */
public abstract class Strings {
    public static final int sectionSubtitle = R.string.section_subtitle;
    public static final int sectionTitle = R.string.section_title;
}
