package usecasedata

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface UseCaseDataCallback

annotation class UseCaseDataStrategy
