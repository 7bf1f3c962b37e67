package com.valdano.veldevia.ipo.transaction.viewmodel

/**
 * One bulleted line of the switch-category table, built from styled text parts.
 */
data class IpoListSection(
    val items: List<IpoAnnotatedStringVM>
)
