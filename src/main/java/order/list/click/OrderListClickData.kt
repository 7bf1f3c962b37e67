/*
 * Data class of five values; equality and copy cover all of them.
 */
package order.list.click

data class OrderListClickData(
    val ppRefId: String,
    val name: String,
    val route: String,
    val errorMessage: String,
    val clickable:Boolean
)
