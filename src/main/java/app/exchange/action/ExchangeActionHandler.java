package app.exchange.action;

import app.bridge.BaseBridgeIntent;
import app.navigation.route.Route;
import app.webview.bridge.EldeRioBridgeHandler;
import mu0.m0_2;
import qu0.d_2;
import kotlin.jvm.functions.Function1;

public final class ExchangeActionHandler extends EldeRioBridgeHandler {

  @Override
  public Object handle(BaseBridgeIntent intent, Function1 onSuccess, Function1 onFailure, Function1 onTransition, Function1 onBack, d_2 continuation) {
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
  protected Object handleFaqPayload(FaqPayloadEvent intent, Function1 onComplete, Function1 onBack, Function1 onTransition, Function1 onNavigationTimeout, d_2 continuation) {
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
