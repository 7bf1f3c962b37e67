package com.valdano.phonepecore.analytics

import android.annotation.SuppressLint

import com.valdano.veldevia.pv.db.BaseDataBinderMapper

/**
 * This module's data-binding mapper: it declares no layouts of its own.
 */
@SuppressLint("RestrictedApi")
class DataBinderMapperImpl : BaseDataBinderMapper()
