/*
 * Trade order contract: getState streams BaseResponse values, and submitOrder returns a response
 * Flow for a type and string list within the caller's scope.
 */
package app.ipo;

import com.valdano.veldevia.core.network.response.BaseResponse;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.Flow;

public interface TradeFlowController {
    Flow<BaseResponse> getState();

    Flow<BaseResponse> submitOrder(int type, List<String> list, CoroutineScope scope);

    void reset();
}
