package bookmark2;

import it0.g_2;

public abstract class MultipleBookmarkViewModelNameLookup implements it0.d_2 {

    public static String resolveMultipleBookmarkViewModelName() {
        // The result of g_2.d is cast, so anything but a String throws ClassCastException here.
        return (String) g_2.d(MultipleBookmarkViewModelClassName.getMultipleBookmarkViewModelClassName());
    }
}
