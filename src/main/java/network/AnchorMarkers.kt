package network

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface NetworkCallback

annotation class NetworkStrategy
