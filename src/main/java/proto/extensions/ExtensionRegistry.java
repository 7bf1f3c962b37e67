/*
 * Holds twelve i_2.f_2 constants built once in the static block, and registerAllExtensions hands
 * each one to the given registry's a method. Ten come from i_2.n with iw0.b_2.K() and
 * y_2.b_2.MESSAGE, while INT_EXTENSION and EXTENSION_H come from i_2.o. Class initialization sets
 * every field before registerAllExtensions can read it.
 */
package proto.extensions;

import iw0.d_2;
import iw0.g_2;
import iw0.l_2;
import iw0.n_2;
import iw0.q_2;
import iw0.s_2;
import iw0.u_2;

import pw0.i_2;
import pw0.y_2;

public abstract class ExtensionRegistry {
    public static final i_2.f_2 INT_EXTENSION;
    public static final i_2.f_2 EXTENSION_B;
    public static final i_2.f_2 EXTENSION_C;
    public static final i_2.f_2 EXTENSION_D;
    public static final i_2.f_2 EXTENSION_E;
    public static final i_2.f_2 EXTENSION_F;
    public static final i_2.f_2 EXTENSION_G;
    public static final i_2.f_2 EXTENSION_H;
    public static final i_2.f_2 EXTENSION_I;
    public static final i_2.f_2 EXTENSION_J;
    public static final i_2.f_2 EXTENSION_K;
    public static final i_2.f_2 EXTENSION_L;

    public ExtensionRegistry() {
    }

    /**
     * Adds the constants in declaration order, INT_EXTENSION first; a null registry fails at the
     * first call.
     */
    public static void registerAllExtensions(pw0.g_2 registry) {
        registry.a(INT_EXTENSION);
        registry.a(EXTENSION_B);
        registry.a(EXTENSION_C);
        registry.a(EXTENSION_D);
        registry.a(EXTENSION_E);
        registry.a(EXTENSION_F);
        registry.a(EXTENSION_G);
        registry.a(EXTENSION_H);
        registry.a(EXTENSION_I);
        registry.a(EXTENSION_J);
        registry.a(EXTENSION_K);
        registry.a(EXTENSION_L);
    }

    static {
        // The only INT32 entry; it passes 0 and Integer.class where the others pass message values
        // and classes.
        INT_EXTENSION = i_2.o(l_2.c0(), 0, null, null, 151, y_2.b_2.INT32, Integer.class);
        EXTENSION_B = i_2.n(iw0.c_2.R0(), iw0.b_2.K(), null, 150, y_2.b_2.MESSAGE, false, iw0.b_2.class);
        EXTENSION_C = i_2.n(d_2.X(), iw0.b_2.K(), null, 150, y_2.b_2.MESSAGE, false, iw0.b_2.class);
        EXTENSION_D = i_2.n(iw0.i_2.s0(), iw0.b_2.K(), null, 150, y_2.b_2.MESSAGE, false, iw0.b_2.class);
        EXTENSION_E = i_2.n(n_2.q0(), iw0.b_2.K(), null, 150, y_2.b_2.MESSAGE, false, iw0.b_2.class);
        // E, F, G and H share n_2.q0() as their first argument and differ in number: 150, 152, 153
        // and 151.
        EXTENSION_F = i_2.n(n_2.q0(), iw0.b_2.K(), null, 152, y_2.b_2.MESSAGE, false, iw0.b_2.class);
        EXTENSION_G = i_2.n(n_2.q0(), iw0.b_2.K(), null, 153, y_2.b_2.MESSAGE, false, iw0.b_2.class);
        // Passes iw0.b_2.b_3.c_2.d0() twice and uses that class in place of iw0.b_2.
        EXTENSION_H = i_2.o(n_2.q0(), iw0.b_2.b_3.c_2.d0(), iw0.b_2.b_3.c_2.d0(), null, 151, y_2.b_2.MESSAGE, iw0.b_2.b_3.c_2.class);
        EXTENSION_I = i_2.n(g_2.R(), iw0.b_2.K(), null, 150, y_2.b_2.MESSAGE, false, iw0.b_2.class);
        EXTENSION_J = i_2.n(u_2.Y(), iw0.b_2.K(), null, 150, y_2.b_2.MESSAGE, false, iw0.b_2.class);
        EXTENSION_K = i_2.n(q_2.p0(), iw0.b_2.K(), null, 150, y_2.b_2.MESSAGE, false, iw0.b_2.class);
        EXTENSION_L = i_2.n(s_2.c0(), iw0.b_2.K(), null, 150, y_2.b_2.MESSAGE, false, iw0.b_2.class);
    }
}
