/*
 * Handles a bridge intent by opening the FAQ route for the intent's payload tag and category, then
 * completes at once with Unit without suspending.
 */
package app.exchange.action;

import app.bridge.BaseBridgeIntent;
import app.navigation.route.Route;
import app.webview.bridge.EldeRioBridgeHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ExchangeActionHandler extends EldeRioBridgeHandler {

  @Override
  public Object handle(BaseBridgeIntent intent, Function1 onSuccess, Function1 onFailure, Function1 onTransition, Function1 onBack, Continuation continuation) {
    // Any intent that is not a FaqPayloadEvent throws ClassCastException here. Arguments map by
    // position: onFailure becomes the onBack parameter and onBack becomes onNavigationTimeout.
    return handleFaqPayload(
        (FaqPayloadEvent) intent,
        onSuccess,
        onFailure,
        onTransition,
        onBack,
        continuation
    );
  }

  protected Object handleFaqPayload(FaqPayloadEvent intent, Function1 onComplete, Function1 onBack, Function1 onTransition, Function1 onNavigationTimeout, Continuation continuation) {
    // Only the transition callback is invoked, and the third argument to withCategory is null.
    onTransition.invoke(
        Route.HelpRoute.FaqRoute.INSTANCE.withCategory(
            intent.getPayload().getTag(),
            intent.getPayload().getCategory(),
            null
        )
    );
    return Unit.INSTANCE;
  }
}
