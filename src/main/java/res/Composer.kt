package res

/**
 * The static image host that ui.view.ViewUtils.buildImageUrl builds card image URLs on
 * (base/purpose/width/height/id.png, as the app's other image URLs).
 */
object Composer {
    val baseUrl: String = "https://images.example/images"
}
