/*
 * Gathers one function's metadata for ResultCollector. An extension visitor fills descriptor, and
 * each value-parameter visitor appends to children. visitEnd then adds a ClickVMType built from
 * descriptor, flags and children to the collector's shared result list. Only the
 * ExtensionBase.KIND extension kind is accepted; any other kind throws IllegalStateException.
 */
package app.metadata.writer

import app.announcement.error.ContainerVisitor
import app.announcement.error.ExtensionKind
import app.announcement.error.ExtensionTypeVisitor
import app.announcement.error.ValueParameterVisitor
import jvm.ExtensionBase
import jvm.ExtensionValue

class DescriptorBuilder internal constructor(private val collector: ResultCollector, private val flags: Int) : ContainerVisitor() {
    /**
     * Only ExtensionVisitor sets this. If no such extension was visited, reading it in visitEnd
     * throws UninitializedPropertyAccessException.
     */
    lateinit var descriptor: String
    val children = mutableListOf<RateLimitsConfig>()

    override fun visitEnd() {
        collector.result.add(ClickVMType(descriptor, flags, children))
    }

    override fun visitExtensions(type: ExtensionKind): ExtensionTypeVisitor {
        return when (type) {
            ExtensionBase.KIND -> {
                ExtensionVisitor(this)
            }
            else -> throw IllegalStateException("Unsupported extension type: $type")
        }
    }

    override fun visitValueParameter(flags: Int, name: String): ValueParameterVisitor {
        return ValueParameterBuilder(name, flags) { children.add(it) }
    }

    class ExtensionVisitor internal constructor(private val builder: DescriptorBuilder) : ExtensionBase() {
        override fun visit(value: ExtensionValue?) {
            builder.descriptor = value!!.asString()
        }
    }
}
