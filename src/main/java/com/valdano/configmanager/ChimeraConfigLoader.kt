/*
 * Answers a ConfigTask from a bundled asset rather than a live call. resolveUseCase reads the
 * asset text, and Gson parses it into a KnEvaluateBulkResponse. buildResponse then sorts the
 * task's keys into successes and failures by matching them against each evaluation's root. The
 * asset is read and parsed again on every call, with nothing cached.
 */
package com.valdano.configmanager

import android.content.Context
import chimera.keyvalue.dao.ChimeraKeyValueDao
import com.google.gson.Gson
import com.valdano.chimera.processor.ChimeraDiffCalculator
import com.valdano.chimera.processor.ChimeraSyncProcessor
import com.valdano.chimera.vault.models.ChimeraKeySuccessResponse
import com.valdano.chimera.vault.models.ChimeraUseCaseSuccessResponse
import kn.evaluate.KnEvaluateBulkResponse
import kn.evaluate.KnEvaluateResponse
import java.nio.charset.Charset

class ChimeraConfigLoader(private val gson : Gson, private val context:Context, private val chimeraDao: ChimeraKeyValueDao) {

    private val processor = ChimeraSyncProcessor(
        ChimeraDiffCalculator(), gson, chimeraDao)

    private val assetFileName = "chimera_asset_file"


    private fun buildResponse(evaluations: List<KnEvaluateResponse>, keys : ArrayList<String>) : ChimeraUseCaseSuccessResponse{

        val successKeys = ArrayList<ChimeraKeySuccessResponse>()
        val failedKeys = ArrayList<String>()
        val rootVsResponse = HashMap<String,KnEvaluateResponse>()

        evaluations.forEach {
            // Indexes evaluations by root; when two share a root, the later one wins.
            rootVsResponse[it.root] = it
        }

        // Each requested key lands in exactly one list, in request order; e.g. roots [a, b] with
        // keys [a, c] give success a and failure c.
        keys.forEach {
            if(rootVsResponse.containsKey(it)){
                val rootData = rootVsResponse[it]
                val flatData = rootData?.flatNodes

                // The flat nodes are stored as a JSON string; a null flatNodes becomes the text
                // null.
                successKeys.add(ChimeraKeySuccessResponse(it, gson.toJson(flatData)))
            }
            else{
                failedKeys.add(it)
            }
        }

        return ChimeraUseCaseSuccessResponse(successKeys, failedKeys)

    }

    private fun readBulkResponse() : KnEvaluateBulkResponse{
        val assetData = readAssetFile(assetFileName, context)
        return gson.fromJson(assetData, KnEvaluateBulkResponse::class.java)
    }


    /**
     * Reads the whole asset as UTF-8 and ends every line, including the last, with \n, so CRLF
     * endings come back as LF. A null context throws at the !! below.
     */
    fun readAssetFile(fileName: String, context: Context?): String {

        val inputString = StringBuffer("")

        val inputStream = context!!.assets.open(fileName)

        inputStream.bufferedReader(Charset.forName("UTF-8")
        ).use { reader ->
            var line = reader.readLine()
            while (line != null) {
                inputString.append(line + "\n")
                line = reader.readLine()
            }
        }

        return inputString.toString()
    }


    fun resolveUseCase(configTask: ConfigTask) : ChimeraUseCaseSuccessResponse{
        val networkResp = readBulkResponse()
        return buildResponse(networkResp.evaluations, configTask.keys)
    }



}
