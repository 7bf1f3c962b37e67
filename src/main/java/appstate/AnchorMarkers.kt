package appstate

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface ApplicationStateCallback

annotation class ApplicationStateStrategy
