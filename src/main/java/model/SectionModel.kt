package model

/**
 * The model that the section info button's layout takes as its variable; the layout binds none
 * of its values.
 */
open class SectionModel
