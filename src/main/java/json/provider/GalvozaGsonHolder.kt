package json.provider

import com.google.gson.Gson
import com.valdano.galvoza.core.serialize.gson.GsonProvider

/**
 * Holds the shared [Gson] instance taken from [GsonProvider].
 */
class GalvozaGsonHolder {
    private val gson: Gson = GsonProvider.getInstance().getGson()
}
