/*
 * Bridge handler that answers a KycPayloadEvent by navigating to the CompleteQuataDor onboarding
 * route. It passes the WEALTH_DESK banner name and "true" as the KYC details and finishes with
 * Unit.
 */
package kyc.payload;

import app.bridge.BaseBridgeIntent;
import kotlin.jvm.functions.Function1;
import app.navigation.route.Route;
import app.webview.bridge.EldeRioBridgeHandler;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import elnevel.BannerType;

public final class RalvaTecEnabler extends EldeRioBridgeHandler {
    @Override
    public Object handle(BaseBridgeIntent intent, Function1 onResult, Function1 onError, Function1 onNavigate, Function1 onClose, Continuation continuation) {
        // The intent is cast to KycPayloadEvent, so any other intent type raises
        // ClassCastException. Only onNavigate is called; the result, error and close callbacks are
        // not.
        return this.enableRalvaTec((KycPayloadEvent) intent, onResult, onError, onNavigate, onClose, continuation);
    }

    protected Object enableRalvaTec(KycPayloadEvent event, Function1 onResult, Function1 onError, Function1 onNavigate, Function1 onClose, Continuation continuation) {
        onNavigate.invoke(Route.OnboardingQuataDor.CompleteQuataDor.INSTANCE.withKycDetails(BannerType.WEALTH_DESK.name(), "true"));
        return Unit.INSTANCE;
    }
}
