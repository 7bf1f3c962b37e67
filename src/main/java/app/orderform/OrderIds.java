/*
 * Holds the drawable resource id used as the order icon.
 */
package app.orderform;

public abstract class OrderIds {
	public static final int ORDER_ICON = R.drawable.ic_filter_off_black_24dp;
}
