/*
 * Hands out random UUID strings through a companion Factory, with no instance needed.
 */
package app.util.id

import java.util.UUID

abstract class IdGenerator {
    companion object Factory {
        fun newId(): String = UUID.randomUUID().toString()
    }
}
