package app.quadenex

/**
 * Marks the objects that [KeyedCache] keeps once per process (logger factories and strategies).
 */
interface Cacheable
