package app.section.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ScreenData : Serializable {
    @SerializedName(value = "screenName")
    var screenName: String? = null
        private set

    /**
     * Raw Gson JsonObject, so the screen data's shape is not fixed here. JsonObject is not
     * Serializable, so Java serialization carries it as its JSON text.
     */
    @SerializedName(value = "screenData")
    var screenData: JsonObject? = null
        private set

    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(screenName)
        out.writeObject(screenData?.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        screenName = input.readObject() as String?
        screenData = (input.readObject() as String?)?.let { JsonParser.parseString(it).asJsonObject }
    }
}
