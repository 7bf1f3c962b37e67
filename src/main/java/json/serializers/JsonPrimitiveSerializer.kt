/*
 * Serializes values under the descriptor name kotlinx.serialization.json.JsonPrimitive; encoding
 * picks one of two delegates by the value's runtime class.
 */
package json.serializers

object JsonPrimitiveSerializer : py0.c_2<s_2> {
    override val b: ry0.e_2 = ry0.c(
        "kotlinx.serialization.json.JsonPrimitive",
        ry0.d_2.i_2
    )

    override fun a(encoder: sy0.f_2, value: s_2) {
        c(encoder)

        if (value is o_2) {
            encoder.U(p_2, o_2)
        } else {
            encoder.U(l_2, value as k_2)
        }
    }

    override fun d(decoder: sy0.e_2): s_2 {
        val element = uy0.d(decoder).u()
        // Any element read that is not an s_2 fails with an error carrying -1, its class and its
        // text.
        if (element !is s_2) throw vy0.d(-1, "Unexpected JSON element, expected JsonPrimitive, had ${element::class}", element.toString())
        return element
    }
}
