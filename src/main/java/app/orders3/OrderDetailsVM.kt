/*
 * Holds the display values for an order details screen, including an optional UPI ID and amount,
 * timeline entries and support entries.
 */
package app.orders3

data class OrderDetailsVM(
    val name: String,
    val image: String,
    val title: String,
    val subTitle: String,
    val upiId: String?,
    val amount: String?,
    val infoText: String,
    val timelines: List<Any?>,
    val supportData: List<SupportData>
);
