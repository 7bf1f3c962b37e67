package transactionentity

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface TransactionEntityProcessorCallback

annotation class TransactionEntityProcessorStrategy
