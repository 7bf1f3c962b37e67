/*
 * Section header holding an asset detail that Gson fills from JSON; callers can only read it.
 */
package app.assetdetail

import asset.AssetDetail
import com.valdano.base.section.model.SectionHeader
import com.google.gson.annotations.SerializedName

class AssetDetailSection : SectionHeader() {
    @SerializedName("assetDetail")
    var assetDetail: AssetDetail? = null
        private set
}
