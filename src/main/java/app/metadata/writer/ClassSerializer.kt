/*
 * Builds a class's metadata through visitor callbacks and emits one NetworkConfig when the visit
 * ends. visit stores the flags, and each visitTypeParameter hands out a VariableBuilder that
 * appends to members. visitEnd has to come after those builders have delivered.
 */
package app.metadata.writer

import app.announcement.error.MetadataVisitor
import app.announcement.error.TypeParameterVisitor
import app.announcement.error.TypeVisitor
import app.announcement.error.Variance

class ClassSerializer(private val output: (NetworkConfig) -> Unit) : MetadataVisitor() {
    private var flags = 0
    private var outerType: TypeNode? = null
    private val members = mutableListOf<Composer>()

    override fun visit(flags: Int, name: String) {
        this.flags = flags
    }

    override fun visitSupertype(flags: Int): TypeVisitor {
        // Each supertype's callback overwrites outerType, so when several supertypes are visited
        // the last one is kept.
        return TypeBuilder(flags) { outerType = it }
    }

    override fun visitTypeParameter(flags: Int, name: String, id: Int, variance: Variance): TypeParameterVisitor {
        return VariableBuilder(name, flags) { members.add(it) }
    }

    override fun visitEnd() {
        val parameters = members.map { it.build() }
        val typeNode = TypeNode(flags, parameters, null, false)
        output(NetworkConfig(typeNode, outerType))
    }
}
