package auth.hurdle

import app.visitor.HurdleVisitor

/**
 * A hurdle the sign-in flow can show: its type name, and double dispatch to the visitor that
 * handles its concrete kind.
 */
interface HurdleElement {
    fun getTypeName(): String

    fun accept(hurdleVisitor: HurdleVisitor)
}
