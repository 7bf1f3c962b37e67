package inbox;

import it0.d_2;
import it0.g_2;

public abstract class InboxViewModelClassResolver implements d_2 {
    public static String resolve() {
        // The input is always the fixed InboxViewModel class name.
        return (String) g_2.d(InboxViewModelClassName.className());
    }
}
