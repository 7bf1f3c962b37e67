package pushnotification

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface PushNotificationCallback

annotation class PushNotificationStrategy
