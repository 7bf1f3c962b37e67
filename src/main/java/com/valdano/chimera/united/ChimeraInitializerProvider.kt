/*
 * Builds one process-wide NetworkDependencies for the key-value store and returns that same object
 * on later calls. The first call wires together a fixed place configuration and a location source
 * adapted from device info. It also adds a provider factory that runs a bulk evaluation
 * synchronously and exposes the parsed body as provider state. Creation uses double-checked
 * locking on the class object, so once the instance exists, any context, DAO or label passed in
 * later calls is ignored.
 */
package com.valdano.chimera.united

import android.content.Context

import app.device3.AndroidDeviceInfo
import app.network2.LocationSource
import app.network2.NetworkDependencies
import app.network2.NetworkRequestData
import app.network2.PlaceInfo
import app.network2.ProviderFactory
import app.network2.ProviderState
import bulk.BulkEvaluator
import chimera.keyvalue.dao.ChimeraKeyValueDao
import com.google.gson.reflect.TypeToken
import com.valdano.chimera.vault.models.ChimeraPlaceModel
import com.valdano.chimera.vault.models.MyLocation
import kn.evaluate.KnEvaluateBulkResponse
import kotlinx.coroutines.runBlocking
import com.valdano.veldevia.core.network.response.BaseResponse
import network.adapters.GsonProvider

abstract class ChimeraInitializerProvider {

    companion object {

        /**
         * Volatile so that a thread taking the unlocked fast path sees a fully published instance
         * written inside the synchronized block.
         */
        @Volatile
        private var instance: NetworkDependencies? = null

        fun getChimeraInitializer(
            context: Context,
            chimeraDao: ChimeraKeyValueDao,
            label: String?
        ): NetworkDependencies {
            return instance ?: synchronized(ChimeraInitializerProvider::class) {
                // This second check inside the lock stops two threads that both missed the fast
                // path from each building an instance.
                instance ?: let {
                    val gson = GsonProvider.getGson()

                    val initConfig = object : PlaceInfo {
                        override fun getCount() = 3
                        override fun getLabel() = label
                        override fun getPlaceModel() = ChimeraPlaceModel()
                    }


                    val info = AndroidDeviceInfo(context)
                    val location = ChimeraDeviceInfoAdapter(info)

                    val networkRequestBuilder = object : ProviderFactory {
                        override fun create(networkRequestData: NetworkRequestData): ProviderState {
                            // Each create call blocks its calling thread until evaluate returns,
                            // and the result is then cast to BaseResponse.
                            val response = runBlocking {
                                BulkEvaluator.INSTANCE.evaluate(context, gson, networkRequestData) as BaseResponse
                            }
                            return object : ProviderState {
                                override fun getState(): KnEvaluateBulkResponse? {
                                    // The body is parsed again on every getState call. A parse
                                    // exception is reported through logCrashlytics and yields null
                                    // instead of propagating.
                                    return try {
                                        response.gson.fromJson<KnEvaluateBulkResponse>(
                                            response.body,
                                            object : TypeToken<KnEvaluateBulkResponse>() {}.type
                                        )
                                    } catch (e: Exception) {
                                        response.logCrashlytics(e, KnEvaluateBulkResponse::class.java, response.body)
                                        null
                                    }
                                }

                                override fun isReady() = response.isFailure
                            }
                        }
                    }

                    NetworkDependencies(
                        context,
                        initConfig,
                        chimeraDao,
                        gson,
                        location,
                        networkRequestBuilder
                    ).also { instance = it }
                }
            }
        }

    }


    private class ChimeraDeviceInfoAdapter(
        val deviceInfo: AndroidDeviceInfo
    ) : LocationSource {

        override fun getLastLocation(context: Context): MyLocation {
            // No real location is read; a fixed zero location is returned
            return MyLocation(0.0, 0.0)
        }

        override fun getCity(): String {
            return deviceInfo.getManufacturer()
        }

        override fun getCountry(): String {
            return deviceInfo.getModel()
        }

    }

}
