package tordatra

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import tordatra.i_2
import tordatra.m_2
import tordatra.t_2

// Helper method to determine if an inherited member is kept for the type with the given name.
private fun m_2.matchesMemberName(
    memberName: String
): Boolean {
    // Order matters: j() or a() keeps the member before k() can exclude it.
    if (this.j() || this.a()) {
        return true
    }
    if (this.k()) {
        return false
    }
    // memberName is the root type's p(), passed in from collectMembersInto.
    return (
        memberName == this.h().n().f()
        )
}

private fun m_2.isInsideInnerType(
): Boolean {
    // Only members for which b() holds are checked against their enclosing element.
    if (!b()) {
        return false
    }
    val enclosureElement = this.e() as? t_2
    return enclosureElement != null && enclosureElement.r()
}

/**
 * Collects all members from the [xTypeElement] type and its supertypes.
 *
 * If a member is shadowed by a more specific one with the same name, the shadowed member is
 * excluded from the resulting flow and preference is given to the most specific version.
 */
fun collectAllMembers(xTypeElement: t_2): Flow<m_2> {
    return flow {
        // Keyed by member name; LinkedHashSet drops duplicates and keeps insertion order,
        // supertype members before root members.
        val result = mutableMapOf<String, LinkedHashSet<m_2>>()
        collectMembersInto(
            root = xTypeElement,
            visited = mutableSetOf<t_2>(),
            result = result,
            current = xTypeElement
        )
        result.values.forEach {
            // A lone candidate cannot be shadowed.
            if (it.size == 1) {
                emit(it.first())
                return@forEach
            }
            // We have a candidate that may be shadowed by another. Find them
            val elements = it.toList()
            val shadowed: MutableSet<m_2> = mutableSetOf()
            // A member is shadowed when any later member in its bucket satisfies d(member, root).
            // For bucket [A.x, B.x, C.x], A.x is dropped if B.x or C.x passes.
            elements.forEachIndexed { index, member ->
                for (other in elements.subList(fromIndex = index + 1, toIndex = elements.size)) {
                    if (other.d(member, xTypeElement)) {
                        shadowed.add(member)
                        break
                    }
                }
            }
            // Survivors keep bucket order; the flow is cold, so the whole walk reruns on every
            // collection.
            elements
                .filterNot { member -> shadowed.contains(member) }
                .forEach { member -> emit(member) }
        }
    }
}

/**
 * Collects all members with unique names from the [xTypeElement] type including the supertypes.
 *
 * If a member name is declared in multiple types, only the most specific type is included.
 */
fun collectUniqueNamedMembers(xTypeElement: t_2): Flow<i_2> {
    return flow {
        // One name set is shared by the whole recursion, so a name is emitted at most once.
        yieldUniqueNamed(
            visibleNames = mutableSetOf(),
            current = xTypeElement
        )
    }
}

/**
 * Recursively collect members from [current] into [result].
 */
private fun collectMembersInto(
    root: t_2,
    visited: MutableSet<t_2>,
    result: MutableMap<String, LinkedHashSet<m_2>>,
    current: t_2,
) {
    // Supertypes are visited before the members of [current] are added, so members of
    // supertypes come first in each bucket.

    // Visit interfaces
    current
        .f()
        .forEach { iface ->
            if (visited.add(iface)) {
                // visited stops an interface reached through several paths from being walked
                // again.
                collectMembersInto(root, visited, result, iface)
            }
        }

    // Visit superclass
    current.c()?.a()?.let { superClass ->
        collectMembersInto(root, visited, result, superClass)
    }

    // Root members are all kept; inherited ones only pass the name and inner-type filters.
    if (current == root) {
        // Add all members of the root type
        current.g().forEach { method ->
            result.getOrPut(method.name) { linkedSetOf() }.add(method)
        }
    } else {
        // Add inherited candidates
        current
            .g()
            // Remove non-matching names
            .filter { it.matchesMemberName(root.p()) }
            .filterNot { it.isInsideInnerType() }
            // Group into buckets by name
            .forEach { method ->
                result.getOrPut(method.name) { linkedSetOf() }.add(method)
            }
    }
}

private suspend fun FlowCollector<i_2>.yieldUniqueNamed(
    visibleNames: MutableSet<String>,
    current: t_2
) {
    // add is false for a name already seen, so the most derived type wins: if a type and its
    // superclass both have foo, only the type's foo is emitted.
    current.o()
        .filter { visibleNames.add(it.name) }
        .forEach { emit(it) }
    // Only the superclass chain is walked here; interfaces are never visited.
    current.c()?.a()?.let { superType ->
        yieldUniqueNamed(
            visibleNames = visibleNames,
            current = superType
        )
    }
}
