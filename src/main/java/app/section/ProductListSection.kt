package app.section

import com.valdano.base.section.model.SectionField
import com.google.gson.annotations.SerializedName as c_2

/**
 * refreshAllowed defaults to false and productList to an empty list, so unset values read as no
 * refresh and no items.
 */
class ProductListSection : SectionField() {
    @c_2("sourceUrl")
    private var sourceUrl: String? = null

    @c_2("loaderText")
    private var loaderText: String? = null

    @c_2("header")
    private var header: ProductItem? = null

    @c_2("footer")
    private var footer: ProductItem? = null

    @c_2("empty")
    private var empty: ProductItem? = null

    @c_2("defaultValue")
    private var defaultValue: String? = null

    @c_2("refreshButtonText")
    private var refreshButtonText: String? = null

    @c_2("refreshAllowed")
    private var refreshAllowed: Boolean = false

    /**
     * Starts as an empty list rather than null.
     */
    @c_2("productList")
    private var productList: ArrayList<ProductItem> = ArrayList()
}
