package eleven

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface ElevenCallback

annotation class ElevenStrategy
