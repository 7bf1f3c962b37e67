/*
 * A key and value pair, each carrying its own text, typography and color.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

data class IpoHeaderSubtitleVM(
    val key: IpoTitleVM,
    val value: IpoTitleVM
)
