/*
 * A step result that holds an optional route and optional error text.
 */
package app.steps

data class Step(val route: String? = null, val error: String? = null)
