/*
 * Another mapper that adds nothing to BaseDataBinderMapper beyond the lint suppression.
 */
package com.valdano.pu_phonepe_kotlin_extension

import android.annotation.SuppressLint
import com.valdano.veldevia.pv.db.BaseDataBinderMapper

@SuppressLint("RestrictedApi")
class DataBinderMapperImpl : BaseDataBinderMapper()
