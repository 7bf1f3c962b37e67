package userstate

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface UserStateCallback

annotation class UserStateStrategy
