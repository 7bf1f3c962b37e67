package app.routes

import app.jsonreader.ConfigReader

interface ConfigSource {

    /**
     * Returns [config], or the value [reader] gives for [typeId] when [config] is empty.
     */
    fun resolveConfig(config: String, typeId: Int, reader: ConfigReader): String {
        var result = config
        if (result.isEmpty()) {
            // A null from the reader becomes an empty string, so the result is never null.
            result = reader.read(typeId) ?: ""
        }
        return result
    }
}
