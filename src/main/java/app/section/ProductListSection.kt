/*
 * Describes a product list section read by Gson as a SectionField subtype: source URL, loader and
 * refresh texts, header, footer and empty-state items reusing ProductItem, and the products.
 */
package app.section

import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName

class ProductListSection : SectionField() {
    @SerializedName("sourceUrl")
    private var sourceUrl: String? = null

    @SerializedName("loaderText")
    private var loaderText: String? = null

    @SerializedName("header")
    private var header: ProductItem? = null

    @SerializedName("footer")
    private var footer: ProductItem? = null

    @SerializedName("empty")
    private var empty: ProductItem? = null

    @SerializedName("defaultValue")
    private var defaultValue: String? = null

    @SerializedName("refreshButtonText")
    private var refreshButtonText: String? = null

    @SerializedName("refreshAllowed")
    private var refreshAllowed: Boolean = false

    /**
     * Starts as an empty list, so a missing productList key leaves it empty rather than null.
     */
    @SerializedName("productList")
    private var productList: ArrayList<ProductItem> = ArrayList()
}
