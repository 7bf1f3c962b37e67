package killswitch

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface KillSwitchCallback

annotation class KillSwitchStrategy
