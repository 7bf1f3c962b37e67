package networkrequest

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface NetworkRequestCallback

annotation class NetworkRequestStrategy
