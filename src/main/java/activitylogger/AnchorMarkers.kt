package activitylogger

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface ActivityLoggerCallback

annotation class ActivityLoggerStrategy
