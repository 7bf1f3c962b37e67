/*
 * Hands out a fresh DescriptorBuilder for each visited function; every builder adds its
 * ClickVMType to the shared result list.
 */
package app.metadata.writer

import app.announcement.error.ContainerVisitor
import app.announcement.error.MetadataVisitor

internal class ResultCollector(val result: MutableList<ClickVMType>) : MetadataVisitor() {
    override fun visitFunction(flags: Int): ContainerVisitor {
        return DescriptorBuilder(this, flags)
    }
}
