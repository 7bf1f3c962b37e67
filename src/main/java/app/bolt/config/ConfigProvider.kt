package app.bolt.config

interface ConfigProvider {
    fun getFactory(): ConfigFactory

    abstract class Initializer {
        companion object Holder {
            fun build(): ConfigProvider {
                // Each call passes a new BatchConfig instance to the builder.
                val config = MarketsSingletons.builder()
                return config.batchConfig(BatchConfig()).build()
            }
        }
    }
}
