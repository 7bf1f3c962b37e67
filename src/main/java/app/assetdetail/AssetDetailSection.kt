package app.assetdetail

import asset.AssetDetail
import com.valdano.base.section.model.SectionHeader
import com.google.gson.annotations.SerializedName as c_2

class AssetDetailSection : SectionHeader() {
    @c_2("assetDetail")
    var assetDetail: AssetDetail? = null
        /**
         * Private setter: outside code can read assetDetail but never assign it.
         */
        private set
}
