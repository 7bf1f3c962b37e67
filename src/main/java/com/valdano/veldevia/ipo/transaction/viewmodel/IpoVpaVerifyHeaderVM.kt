/*
 * Header content holding a logo string and a title.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

data class IpoVpaVerifyHeaderVM(
    val logo: String,
    val title: String
)
