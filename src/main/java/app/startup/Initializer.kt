package app.startup

/** One feature's start-up step (registers its anchors); the anchor runner starts each at app start. */
interface Initializer {
    fun start()
}
