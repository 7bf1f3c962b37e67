/*
 * Defines a contract that maps Application2 data to OrderBookSupportData for rendering.
 */
package app.ui.factory;

import orderbook.OrderBookSupportData;
import app.ipo.model.Application2;

public interface RendererFactory {
    OrderBookSupportData createRenderer(Application2 ipoData);
}
