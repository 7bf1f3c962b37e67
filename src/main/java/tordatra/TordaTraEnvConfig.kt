package tordatra

/**
 * A configuration object that allows changing various aspects of the processing environment.
 */
data class TordaTraEnvConfig private constructor(
    val excludeMethodsWithInvalidJvmSourceNames: Boolean = false,
    /** @see [TordaTraEnvConfig.Builder.setDisableAnnotatedElementValidation] */
    val disableAnnotatedElementValidation: Boolean = false
) {

    /**
     * Builder class to create a [TordaTraEnvConfig] instance. It always starts with the default
     * config or an existing config.
     */
    class Builder(
        baseline: TordaTraEnvConfig = TordaTraEnvConfig()
    ) {
        private var config: TordaTraEnvConfig = baseline
        /**
         * The data class is immutable, so later setter calls never change a config already built.
         */
        fun build(): TordaTraEnvConfig = config

        /**
         * Disables the default annotated element validation.
         */
        fun setDisableAnnotatedElementValidation(disable: Boolean) = apply {
            // copy keeps every other field, so chained setters never reset earlier choices.
            config = config.copy(disableAnnotatedElementValidation = disable)
        }
    }

    companion object {
        /**
         * Same as a config built with no setters: both flags false.
         */
        val DEFAULT = Builder().build()
    }
}
