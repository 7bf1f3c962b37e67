package serviceability

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface ServiceabilityCallback

annotation class ServiceabilityStrategy
