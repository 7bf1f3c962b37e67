package treehead

/** The last tree head a read-only certificate-transparency log published (State.ReadOnly's final_tree_head). */
class FinalTreeHead
