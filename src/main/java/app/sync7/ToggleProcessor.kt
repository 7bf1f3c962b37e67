package app.sync7

import app.hurdle4.InstanceResponse

/**
 * Takes a boolean flag alongside the response.
 */
interface ToggleProcessor {
    suspend fun process(response: InstanceResponse, flag: Boolean)
}
