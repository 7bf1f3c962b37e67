package transactionsearch

// Strategy annotation and callback type that anchors.AnchorRegistry binds to one anchor type.
interface TransactionSearchCallback

annotation class TransactionSearchStrategy
