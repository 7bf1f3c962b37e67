package ui.pointer;

import node.PointerInputNode;

/**
 * A node whose pointer handling can be invalidated.
 */
public interface PointerResettable extends PointerInputNode {

    void invalidatePointer();

}
