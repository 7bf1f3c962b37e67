package app.cache

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface CacheCallback
