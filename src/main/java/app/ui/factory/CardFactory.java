/*
 * Defines a contract for building TextPair values, either from an application id with optional
 * button text or from Application2 data.
 */
package app.ui.factory;

import orderbook.TextPair;
import app.ipo.model.Application2;

public interface CardFactory {

    TextPair createCardById(String applicationId);

    TextPair createCardQuery(String applicationId, String btnText);

    TextPair createCardLoader(Application2 ipoData);

    TextPair createCardCache(Application2 ipoData);

    TextPair createCardView(Application2 ipoData);
}
