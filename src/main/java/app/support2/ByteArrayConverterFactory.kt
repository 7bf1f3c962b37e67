package app.support2

import bz0.e0_2
import g21.f_2
import g21.u_2

import java.lang.reflect.Type

class ByteArrayConverterFactory : f_2.a_2() {
    /**
     * use closes the body even when reading throws.
     */
    private fun readBytes(body: e0_2): ByteArray = body.use { it.c() }

    /**
     * Returns the same converter whatever type or annotations are asked for.
     */
    override fun d(type: Type, annotations: kotlin.Array<Annotation>, retrofit: u_2) =
            f_2<e0_2, ByteArray> { body -> readBytes(body) }

}
