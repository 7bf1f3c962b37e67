/*
 * Subclasses BaseDataBinderMapper without adding members and suppresses the restricted-API lint
 * check.
 */
package com.valdano.cache

import android.annotation.SuppressLint

import com.valdano.veldevia.pv.db.BaseDataBinderMapper

@SuppressLint("RestrictedApi")
class DataBinderMapperImpl : BaseDataBinderMapper() {
}
