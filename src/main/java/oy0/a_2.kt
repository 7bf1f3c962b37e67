/*
 * Implements the hy0.a_2 callbacks, each of which receives a target v, a proto message and a
 * context c. Methods a, c, d and f ask v for an object by a key and continue only when the result
 * has the expected type. They then pass it values read from the proto, with names resolved through
 * c. a, d and f end with a final no-argument call, while b and g only hand a key to v and e does
 * nothing.
 */
package oy0

import app.announcement.error.f_2
import app.announcement.error.m_2
import app.announcement.error.o_2
import app.announcement.error.s_2
import app.announcement.error.t_2
import app.announcement.error.u_2
import iy0.i_2
import iy0.p_2
import iy0.r_2
import jy0.d_2
import ny0.b_2
import ny0.e_2
import ny0.g_2
import ny0.h_2
import ny0.j_2
import ny0.k_2

internal class a_2 : hy0.a_2 {

    override fun a(
        v: m_2,
        proto: i_2,
        c: gy0.a_2
    ) {
        // A null result or an object of another type means nothing is written.
        v.d(e_2.c)?.let { visitor ->
            if (visitor is e_2) {
                val signature = ly0.h_2.a.d(
                    proto,
                    c.d(),
                    c.f()
                )
                // The signature lookup may yield null, and null is then passed on as it is.
                visitor.a(signature?.let { g_2.b(it) })
                // visitor.c is called only when an origin name id is stored under ky0.a_2.c; that
                // id is resolved through c.b.
                d_2.a(proto, ky0.a_2.c)?.let { originNameId ->
                    visitor.c(c.b(originNameId))
                }
                // The closing call comes after every data call.
                visitor.b()
            }
        }
    }

    override fun b(
        v: f_2,
        proto: iy0.c_2,
        c: gy0.a_2
    ) {
        // Reads nothing from proto or c; only the key is passed to v.
        v.l(ny0.a_2.b)
    }

    override fun c(
        v: fy0.h_2,
        proto: iy0.d_2,
        c: gy0.a_2
    ) {
        v.b(b_2.c)?.let { visitor ->
            if (visitor is b_2) {
                val signature = ly0.h_2.a.a(
                    proto, c.d(),
                    c.f()
                )
                // Only the signature is passed here, with no closing call.
                visitor.a(signature?.let { g_2.b(it) })
            }
        }
    }

    override fun d(
        v: o_2,
        proto: iy0.m_2,
        c: gy0.a_2
    ) {
        v.c(ny0.i_2.c)?.let { visitor ->
            if (visitor is ny0.i_2) {
                val signature = ly0.h_2.c(
                    ly0.h_2.a,
                    proto,
                    c.d(),
                    c.f(),
                    false,
                    8,
                    null
                )
                val propertySignature =
                    d_2.a(proto, ky0.a_2.d)
                // field, synthetic, getter and setter are each taken only when their check (R, T,
                // U or P) is true on a non-null property signature; otherwise null is passed.
                val field = if (propertySignature?.R() == true) propertySignature.J() else null
                val synthetic = if (propertySignature?.T() == true) propertySignature.K() else null
                // Flags come from proto under the ky0.a_2.e extension.
                val flags: Int = proto.q(ky0.a_2.e)
                // field and synthetic each become an h_2 built from the two names c.b resolves for
                // x() and u().
                visitor.a(
                    flags,
                    signature?.let { g_2.a(it) },
                    field?.let { h_2(c.b(it.x()), c.b(it.u())) },
                    synthetic?.let { h_2(c.b(it.x()), c.b(it.u())) }
                )
                // The getter is passed to visitor.c and then the setter to visitor.d, before the
                // closing visitor.b.
                run {
                    val getter = if (propertySignature?.U() == true) propertySignature.L() else null
                    visitor.c(getter?.let { h_2(c.b(it.x()), c.b(it.u())) })
                }
                run {
                    val setter = if (propertySignature?.P() == true) propertySignature.C() else null
                    visitor.d(setter?.let { h_2(c.b(it.x()), c.b(it.u())) })
                }
                visitor.b()
            }
        }
    }

    override fun f(
        v: t_2,
        proto: iy0.n_2,
        c: gy0.a_2
    ) {
        v.e(j_2.c)?.let { visitor ->
            if (visitor is j_2) {
                visitor.a(proto.q(ky0.a_2.g))
                // Annotations are converted with c.d() and passed one by one in list order; an
                // empty list skips visitor.b, but visitor.c still runs.
                proto.q(ky0.a_2.f).forEach { annotation ->
                    visitor.b(gy0.b_2.b(annotation, c.d()))
                }
                visitor.c()
            }
        }
    }

    override fun g(
        v: s_2,
        proto: p_2,
        c: gy0.a_2
    ) {
        // Like b, this only passes a key to v.
        v.b(k_2.b)
    }

    /**
     * The body is empty, so v is left unchanged.
     */
    override fun e(
        v: u_2,
        proto: r_2,
        c: gy0.a_2
    ) {
    }
}
