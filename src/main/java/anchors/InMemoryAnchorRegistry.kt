/*
 * Stores each callback under a random id and keeps, per type key, a list of the constraints paired
 * with those ids. Lookups filter one type's list by constraint and map the surviving ids back to
 * callbacks, in registration order. It holds no locks of its own; AnchorRegistry's companion calls
 * it only from synchronized methods.
 */
package anchors

import app.constraint.StringConstraint
import java.util.UUID

class InMemoryAnchorRegistry: AnchorResolver {
    // type key -> registered (constraint, callback id) pairs
    private val anchorsByType = HashMap<String, ArrayList<Pair<Anchor, String>>>()
    // callback id -> callback
    private val callbacksById = HashMap<String, Any>()

    /**
     * Creates the type's list on first use; after unregister a key may keep an empty list, which
     * lookups treat like a missing one.
     */
    private fun addEntry(anchorConstraint: Anchor, typeKey: String, id: String) {
        if (anchorsByType.get(typeKey) == null) {
            anchorsByType[typeKey] = ArrayList()
        }
        anchorsByType.get(typeKey)!!.add(Pair(anchorConstraint, id))
    }

    private fun findEntries(typeKey: String, anchorConstraint: Anchor, comparator: AnchorComparator?): ArrayList<Any?> {
        val callbacks = ArrayList<Any?>()
        // The stored constraint decides: an entry matches when its own accepts returns true for
        // the query constraint. An unknown type key yields an empty list.
        anchorsByType.get(typeKey)?.filter {
            it.first.accepts(anchorConstraint)
        }?.forEach {
            callbacks.add(callbacksById[it.second])
        }
        return callbacks
    }

    override fun resolveConfigProcessorAnchor(constraint: StringConstraint,
                                              comparator: AnchorComparator?): ArrayList<Any?> =
        findEntries(AnchorType.ConfigProcessorAnchor.key, constraint, comparator)

    override fun getResolvedAnchors(type: String, constraint: Anchor, comparator: AnchorComparator?): ArrayList<Any?> =
        findEntries(type, constraint, comparator)

    fun register(anchorType: AnchorType, anchorConstraint: Anchor, anchorCallback: Any) {
        val uuid = UUID.randomUUID().toString()
        callbacksById.put(uuid, anchorCallback)
        addEntry(anchorConstraint, anchorType.key, uuid)
    }

    /**
     * Callbacks are matched by equals among the ids registered under anchorType. Only those ids
     * and their list entries under anchorType are removed.
     */
    fun unregister(anchorType: AnchorType, anchorCallback: Any) {
        // Matching ids are gathered first and removed in a second pass, because removing from
        // callbacksById while iterating its entries would throw. Example: a callback registered
        // under Network and Sync, then unregistered with Network, keeps its Sync id and entry.
        val contracts = LinkedHashMap<String, Any>()
        callbacksById.entries.forEach {
            if (it.value == anchorCallback &&
                anchorsByType[anchorType.key]?.any { entry -> entry.second == it.key } == true) {
                contracts[it.key] = it.value
            }
        }

        contracts.entries.forEach { entry ->
            val id = entry.key
            callbacksById.remove(id)

            anchorsByType[anchorType.key]?.let { registered ->
                registered.removeAll { it.second == id }
            }

        }
    }
}
