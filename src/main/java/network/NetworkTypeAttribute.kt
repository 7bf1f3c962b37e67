package network

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

/** The active network's transport: WIFI, CELLULAR, ETHERNET or NONE. */
class NetworkTypeAttribute : Attribute("nt") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? =
        JsonPrimitive(NetworkUtils.getNetworkType(visitor.appContext).getTypeName())
}
