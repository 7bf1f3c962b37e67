/*
 * Pairs an optional navigation route with whether to clear the back stack.
 */
package onboarding.viewmodel

data class EntryPointRoute(
    var route: String? = null,
    var clearNavStack: Boolean = false
)
