package appupgrade

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface AppUpgradeCallback

annotation class AppUpgradeStrategy
