/*
 * Builds the map of device and build parameters from the location source and from the place model
 * held by the PlaceInfo configuration.
 */
package app.chimera

import android.content.Context
import app.network2.LocationSource
import app.network2.PlaceInfo
import com.valdano.chimera.vault.models.ChimeraPlaceModel

class ChimeraDeviceParams(
    val context: Context,
    private val coreConfig: PlaceInfo,
    private val deviceInfoProvider: LocationSource
) {

    fun buildParams(): HashMap<String, Any?> {
        val params: HashMap<String, Any?> = hashMapOf();

        // The manufacturer and model entries are filled from getCity and getCountry of the
        // location source.
        params["deviceManufacturer"] = deviceInfoProvider.getCity();
        params["deviceModel"] = deviceInfoProvider.getCountry();
        params["location"] = this.deviceInfoProvider.getLastLocation(context);
        params["buildGenerationTime"] = 1678451863532;
        params["buildTrack"] = "RELEASE";
        // This entry may be null when the configuration holds no place model, and the map accepts
        // null values.
        params["placeParams"] = getPlaceModel();

        return params;
    }

    private fun getPlaceModel() :ChimeraPlaceModel? {
        return coreConfig.placeModel;
    }

    companion object

}
