/*
 * Handles a bridge intent by casting it to ContactUsRequest and passing onResult a contact-us
 * route built from the payload's screen name, transaction id, transaction state and error code.
 * The callback runs synchronously and Unit is returned directly, without suspending.
 */
package app.contactus;

import app.bridge.BaseBridgeIntent;
import app.navigation.route.Route;
import app.webview.bridge.EldeRioBridgeHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class DeviceReportHandler extends EldeRioBridgeHandler {

    @Override
    public Object handle(BaseBridgeIntent intent, Function1 onStart, Function1 onProgress, Function1 onResult, Function1 onError, Continuation continuation) {
        // An intent that is not a ContactUsRequest fails here with a ClassCastException before any
        // callback runs.
        return reportDevice((ContactUsRequest) intent, onStart, onProgress, onResult, onError, continuation);
    }

    protected Object reportDevice(
            ContactUsRequest request,
            Function1 onStart,
            Function1 onProgress,
            Function1 onResult,
            Function1 onError,
            Continuation<? super Unit> continuation) {
        onResult.invoke(Route.HelpRoute.ContactUsRoute.INSTANCE
                .withScreen(request.getPayload().getScreenName(), request.getPayload().getTransactionId(), request.getPayload().getTransactionState(), request.getPayload().getErrorCode()));
        return Unit.INSTANCE;
    }
}
