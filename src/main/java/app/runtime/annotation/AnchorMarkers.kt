package app.runtime.annotation

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface VaultCallback
