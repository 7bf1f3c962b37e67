package app.pagination;

import z0.b_2;

public abstract class ModuloSelector {
    /**
     * pageSize must be non-zero, or the modulo throws ArithmeticException.
     */
    public static final b_2.b_3 select(int position, int pageSize) {
        // The value picked by each branch is discarded; k() is always returned.
        if (position % pageSize == 0) {
            b_2.a.k();
        } else if ((position + 1) % pageSize == 0) {
            b_2.a.j();
        } else {
            b_2.a.g();
        }
        return b_2.a.k();
    }
}
