package app.registry

/**
 * Handles the successful reply of one request type; registered in SuccessProcessorRegistry.
 */
interface SuccessProcessor
