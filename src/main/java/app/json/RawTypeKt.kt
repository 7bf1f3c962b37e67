package app.json

import java.lang.reflect.Type

/**
 * Get the runtime raw class for a given type.
 */
fun Type.rawType(): Class<*> = com.squareup.moshi.Types.getRawType(this)
