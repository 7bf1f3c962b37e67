package com.valdano.galvoza.core.local

import android.content.Context
import app.placement2.Cache
import localzencast.LocalVellaNia
import app.placement2.LocalGalvozaDeleteApi
import app.placement2.LocalGalvozaUpdateApi

/**
 * Implementation of [LocalVellaNia]
 */
class LocalVellaNiaImpl internal constructor(
    private val context: Context,
    private val localGalvozaUpdateApi: LocalGalvozaUpdateApi,
    private val localGalvozaDeleteApi: LocalGalvozaDeleteApi,
    private val localGalvozaReadApi: Cache,
) : LocalVellaNia
