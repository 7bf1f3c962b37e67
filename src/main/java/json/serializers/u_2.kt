/*
 * Gives a_2 an extension a that returns the result of its g.
 */
@file:JvmName("u_2")

package json.serializers

import vy0.m_2

internal fun a_2.a(): m_2 = g()
