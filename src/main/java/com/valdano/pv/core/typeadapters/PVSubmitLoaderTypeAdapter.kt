/*
 * Extends SubmitLoaderTypeAdapter so that "BOTTOM_SHEET_V2" resolves to AssetDetailSection. Every
 * other loader type goes to the parent resolver.
 */
package com.valdano.pv.core.typeadapters

import com.valdano.base.section.typeadapter.SubmitLoaderTypeAdapter
import app.assetdetail.AssetDetailSection
import java.lang.reflect.Type

open class PVSubmitLoaderTypeAdapter : SubmitLoaderTypeAdapter() {
    override fun resolveSubmitLoaderType(loaderType: String?): Type {
        return when (loaderType) {
            "BOTTOM_SHEET_V2" -> AssetDetailSection::class.java
            else -> super.resolveSubmitLoaderType(loaderType)
        }
    }
}
