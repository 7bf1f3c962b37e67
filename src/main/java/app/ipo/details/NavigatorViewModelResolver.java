package app.ipo.details;

import it0.d_2;
import it0.g_2;

public abstract class NavigatorViewModelResolver implements d_2 {

        public static String resolveNavigatorViewModel() {
            // Depends entirely on the name from OrderNavigatorViewModelKey, so keep the two in
            // step.
            return g_2.d(OrderNavigatorViewModelKey.getViewModelClassName());
        }
    }
