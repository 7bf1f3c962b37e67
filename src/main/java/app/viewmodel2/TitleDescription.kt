/*
 * Holds optional title, description and image URL; toString prints the prefix TitleDescriptionVM.
 */
package app.viewmodel2

data class TitleDescription(val title: String?, val description: String?, val imageUrl: String? = null) {
    override fun toString(): String {
        return "TitleDescriptionVM(title=$title, description=$description, imageUrl=$imageUrl)"
    }
}
