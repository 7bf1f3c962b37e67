package galvoza

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface GalvozaNotificationCallback

annotation class GalvozaNotificationStrategy
