package crayonentity

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface CrayonEntityProcessorCallback

annotation class CrayonEntityProcessorStrategy
