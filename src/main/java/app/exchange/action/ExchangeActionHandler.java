package app.exchange.action;

import app.bridge.BaseBridgeIntent;
import app.navigation.route.Route;
import app.webview.bridge.EldeRioBridgeHandler;
import mu0.m0_2;
import qu0.d_2;
import app.function.l_2;

public final class ExchangeActionHandler extends EldeRioBridgeHandler {

  @Override
  public Object handle(BaseBridgeIntent intent, l_2 onSuccess, l_2 onFailure, l_2 onTransition, l_2 onBack, d_2 continuation) {
    // The cast throws ClassCastException if any intent other than FaqPayloadEvent reaches this
    // handler.
    return handleFaqPayload(
        (FaqPayloadEvent) intent,
        onSuccess,
        onFailure,
        onTransition,
        onBack,
        continuation
    );
  }

  /**
   * Only onTransition is invoked, with the FAQ route built from the payload's category and
   * question. The other callbacks are never called.
   */
  protected Object handleFaqPayload(FaqPayloadEvent intent, l_2 onComplete, l_2 onBack, l_2 onTransition, l_2 onNavigationTimeout, d_2 continuation) {
    onTransition.invoke(
        Route.HelpRoute.FaqRoute.createRoute$default(
            Route.HelpRoute.FaqRoute.INSTANCE,
            intent.getPayload().getFaqCategory(),
            intent.getPayload().getFaqQuestion(),
            null,
            4,
            null
        )
    );
    return m0_2.a;
  }
}
