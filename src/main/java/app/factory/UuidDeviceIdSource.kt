package app.factory

import java.util.UUID

internal class UuidDeviceIdSource : Transformer{
    /**
     * Generates a random UUID string for device identifier creation.
     */
    override suspend fun transform(): String {
        // Returns a new random value on every call, and nothing is stored.
        return  UUID.randomUUID().toString()
    }
}
