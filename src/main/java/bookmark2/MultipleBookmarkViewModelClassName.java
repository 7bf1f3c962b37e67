/*
 * Holds one fixed fully qualified view model class name and returns it unchanged.
 */
package bookmark2;

public abstract class MultipleBookmarkViewModelClassName {
    private static final String CLASSNAME = "com.valdano.bookmark.viewmodel.MultipleBookmarkViewModel";

    public static String getMultipleBookmarkViewModelClassName() {
        return CLASSNAME;
    }
}
