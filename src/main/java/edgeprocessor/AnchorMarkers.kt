package edgeprocessor

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface EdgeProcessorCallback

annotation class EdgeProcessorStrategy
