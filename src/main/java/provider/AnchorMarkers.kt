package provider

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface ProviderCallback

annotation class ProviderStrategy
