/*
 * Abstract a_2 subclass whose i() always returns true.
 */
package app.inspection;

import app.inspection.a_2;

public abstract class BaseInspection extends a_2 {
    @Override
    public boolean i() {
        return true;
    }
}
