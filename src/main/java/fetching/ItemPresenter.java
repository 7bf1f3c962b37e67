/*
 * Turns an Order into the strings a list item shows, such as name, label with a Price, icon,
 * subtitle, hint, description, color and URL, and turns an OrderStatus into a ColorToken.
 */
package fetching;

import orders2.Order;
import orders2.Price;
import app.orders2.OrderStatus;
import app.ui.theme.ColorToken;
public interface ItemPresenter {
    String resolveName(Order order);

    String resolveLabel(Order order, Price price);

    String resolveIcon(Order order);

    String resolveSubtitle(Order order);

    String resolveHint(Order order);

    String resolveFormatted(Order order, String value);

    String resolveKey(String key);

    String resolveDescription(Order order);

    String resolveUrl(String value);

    String resolveColor(Order order);

    ColorToken createRenderer(OrderStatus orderStatus);
}
