package serialisation

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface SerialisationAdapterCallback

annotation class SerialisationAdapterStrategy
