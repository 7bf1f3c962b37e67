/*
 * Lets Retrofit hand back each response body as raw bytes, whatever return type the call declares.
 */
package app.support2

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

import java.lang.reflect.Type

class ByteArrayConverterFactory : Converter.Factory() {
    /**
     * The body is closed after reading, even if reading throws.
     */
    private fun readBytes(body: ResponseBody): ByteArray = body.use { it.bytes() }

    override fun responseBodyConverter(type: Type, annotations: kotlin.Array<Annotation>, retrofit: Retrofit) =
            Converter<ResponseBody, ByteArray> { body -> readBytes(body) }

}
