/*
 * Declares a data-binding mapper that only inherits BaseDataBinderMapper.
 */
package com.valdano.preference.livedata

import android.annotation.SuppressLint
import com.valdano.veldevia.pv.db.BaseDataBinderMapper

@SuppressLint("RestrictedApi")
class DataBinderMapperImpl : BaseDataBinderMapper()
