package app.support2

import okhttp3.ResponseBody as e0_2
import retrofit2.Converter as f_2
import retrofit2.Retrofit as u_2

import java.lang.reflect.Type

class ByteArrayConverterFactory : f_2.Factory() {
    /**
     * use closes the body even when reading throws.
     */
    private fun readBytes(body: e0_2): ByteArray = body.use { it.bytes() }

    /**
     * Returns the same converter whatever type or annotations are asked for.
     */
    override fun responseBodyConverter(type: Type, annotations: kotlin.Array<Annotation>, retrofit: u_2) =
            f_2<e0_2, ByteArray> { body -> readBytes(body) }

}
