package app.validation

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
annotation class ConfigProcessorStrategy
