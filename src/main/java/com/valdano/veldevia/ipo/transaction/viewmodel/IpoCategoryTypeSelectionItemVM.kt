/*
 * One selectable category option: selected flag, title, styled subtitle runs, an optional styled
 * suffix and a level string.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

data class IpoCategoryTypeSelectionItemVM(
    val selected: Boolean,
    val title: String,
    val subtitle: List<IpoAnnotatedStringVM>,
    val suffix: IpoAnnotatedStringVM?,
    val level: String
)
