/*
 * Runs one bulk evaluation for a request and sorts the outcome into the failed, successful and
 * partial lists of a ChimeraDownloaderResponse. The repository result is cast to ProviderState.
 * When it is ready, every key in the request counts as successful. Otherwise the failed
 * evaluations and the unevaluated entries come from the provider's state.
 */
package app.chimera

import android.content.Context
import app.sellevex.EvaluateBulkRepository
import app.ipc.messages.Priority
import app.selteto.SelteToRequest
import app.network2.ProviderFactory
import app.network2.ProviderState
import app.selteto.KnEvaluateRequest
import kn.evaluate.KnEvaluateResponse
import com.google.gson.Gson
import com.valdano.chimera.vault.models.ChimeraDownloaderResponse

class ChimeraDownloader  {

         suspend fun download(context: Context, chimeraRequestData: SelteToRequest, gson: Gson,
                                   placeId: String, priority: Priority, networkProviderFactory: ProviderFactory) : ChimeraDownloaderResponse {

            val failedResponse = ArrayList<KnEvaluateResponse>()
            val successResponse = ArrayList<KnEvaluateRequest>()
            val partialResponse = ArrayList<KnEvaluateRequest>()

            // The cast throws ClassCastException if the repository returns anything other than a
            // ProviderState.
            val providerState = EvaluateBulkRepository.INSTANCE.evaluateBulk(context, chimeraRequestData, gson, placeId, priority, networkProviderFactory) as ProviderState
             if (providerState.isReady())
            {
                successResponse.addAll(chimeraRequestData.keyCrisp)
            }
            else
            {
                val evaluateData = providerState.state;

                // A null state leaves all three lists empty, so the response reports no outcome
                // for any key.
                if (null != evaluateData) {
                    failedResponse.addAll(evaluateData.evaluations)
                }

                // Unevaluated entries go to the partial list only when there are some, and clear
                // has nothing to remove on this freshly created list.
                if (null != evaluateData && !evaluateData.unevaluated.isEmpty()) {
                    partialResponse.clear()
                    partialResponse.addAll(evaluateData.unevaluated)
                }
            }

            return ChimeraDownloaderResponse(failedResponse, successResponse, partialResponse)
        }

}
