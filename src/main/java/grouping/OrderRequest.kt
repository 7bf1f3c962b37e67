/*
 * Base for order requests; each subclass fixes the GroupType it passes here.
 */
package grouping

abstract class OrderRequest(private val type: GroupType)
