package app.bolt.config

interface ConfigProvider {
    fun getFactory(): ConfigFactory

    abstract class Initializer {
        companion object Holder {
            fun build(): ConfigProvider {
                // Each call passes a new ComponentFactory instance to the builder.
                val config = ComponentImpl.builder()
                return config.setFactoryModule(ComponentFactory()).build()
            }
        }
    }
}
