/*
 * Declares a data binder mapper that takes all its behaviour from BaseDataBinderMapper.
 */
package com.valdano.network.external

import android.annotation.SuppressLint
import com.valdano.veldevia.pv.db.BaseDataBinderMapper

@SuppressLint("RestrictedApi")
class DataBinderMapperImpl : BaseDataBinderMapper()
