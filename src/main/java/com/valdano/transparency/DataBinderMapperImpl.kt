/*
 * Empty subclass; all mapping behaviour comes unchanged from BaseDataBinderMapper.
 */
package com.valdano.transparency

import android.annotation.SuppressLint
import com.valdano.veldevia.pv.db.BaseDataBinderMapper

@SuppressLint("RestrictedApi")
class DataBinderMapperImpl : BaseDataBinderMapper() {
}
