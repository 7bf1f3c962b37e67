package ui.layout

import runtime.ParentContext
import ui.node.LayoutNode

/**
 * Subcomposition state of a SubcomposeLayout. Its operations are only valid while it is
 * attached to one.
 */
class SubcomposeLayoutState(
    private val slotReusePolicy: SlotReusePolicy,
) {
    /**
     * Uses DefaultSlotReusePolicy.
     */
    constructor() : this(DefaultSlotReusePolicy)

    private var attached: SubcomposeLayoutImpl? = null

    /**
     * Every operation goes through this, so calling any of them before subcomposeAction has run
     * throws IllegalArgumentException.
     */
    private fun requireAttached(): SubcomposeLayoutImpl =
        attached
            ?: throw IllegalArgumentException("SubcomposeLayoutState is not attached to SubcomposeLayout")

    internal fun deactivate() {
        requireAttached().deactivate()
    }

    internal fun dispose() {
        requireAttached().dispose()
    }

    internal val activeAction: LayoutNode.(ParentContext) -> Unit = { context ->
        requireAttached().setActiveContext(context)
    }

    internal val disposeAction: LayoutNode.(Function2<*, *, *>) -> Unit =
        { composeWith ->
            requireAttached().updateDispose(composeWith)
        }

    /**
     * The composition is created by the attached impl and stored on the receiver LayoutNode.
     */
    internal val compositionAction: LayoutNode.(Function2<*, *, *>) -> Unit =
        { composeWith ->
            setComposition(requireAttached().createComposition(composeWith))
        }

    // Reuses the node's existing impl or creates and stores a new one, then attaches it to this state.
    internal val subcomposeAction: LayoutNode.(SubcomposeLayoutState) -> Unit = {
        this@SubcomposeLayoutState.attached = subcomposeLayoutImpl
            ?: SubcomposeLayoutImpl(this, slotReusePolicy).also { impl ->
                subcomposeLayoutImpl = impl
            }
        requireAttached().prepare()
        requireAttached().updateReusePolicy(slotReusePolicy)
    }

    /**
     * Delegates to the attached impl with slotId and content unchanged; throws if nothing is
     * attached.
     */
    fun subcompose(
        slotId: Any?,
        content: Function2<*, *, *>,
    ): SlotHandle = requireAttached().subcompose(slotId, content)

    /** Handle to the content subcomposed for a slot. */
    interface SlotHandle {
        fun release()

        fun itemCount(): Int

        fun measure(index: Int, constraints: Long)
    }
}
