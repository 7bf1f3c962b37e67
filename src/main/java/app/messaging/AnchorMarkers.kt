package app.messaging

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface BullhornCallback

annotation class BullhornStrategy
