package tordatra

import tordatra.m_2
import tordatra.p_2

/**
 * Keeps only the members for which `m()` holds, if the env's config enables it.
 */
internal fun List<m_2>.filterVisibleMembers(
    env: p_2,
) = if (env.a().c()) {
    // Returns a new filtered list; otherwise the receiver itself is returned unchanged.
    filter { it.m() }
} else this
