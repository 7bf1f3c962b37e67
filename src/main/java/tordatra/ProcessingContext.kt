/*
 * Holds a processor class, environment and steps, plus mutable visited and per-name Boolean state.
 */
package tordatra

import tordatra.p_2

internal class ProcessingContext(
    private val processorClass: Class<*>,
    private val env: p_2,
    private val steps: List<*>,
) {
    private val visited = mutableSetOf<Any>()
    private val resultsByName = mutableMapOf<String, Boolean>()
}
