package localzencast

/**
 * The CRM SDK's local notification API: posting, removing and reading notifications the app
 * raises itself (com.valdano.galvoza.core.local.LocalVellaNiaImpl).
 */
interface LocalVellaNia
