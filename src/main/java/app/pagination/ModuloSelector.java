package app.pagination;

import z0.b_2;

public abstract class ModuloSelector {
    /**
     * pageSize must be non-zero, or the modulo throws ArithmeticException.
     */
    public static final b_2.b_3 select(int position, int pageSize) {
        // The value picked by the matching branch is returned.
        b_2.b_3 selected;
        if (position % pageSize == 0) {
            selected = b_2.a.k();
        } else if ((position + 1) % pageSize == 0) {
            selected = b_2.a.j();
        } else {
            selected = b_2.a.g();
        }
        return selected;
    }
}
