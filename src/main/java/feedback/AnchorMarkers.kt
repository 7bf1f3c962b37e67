package feedback

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface FeedbackEventTransformerCallback

annotation class FeedbackEventTransformerStrategy
