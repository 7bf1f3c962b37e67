package sharedstate

import o0.u_2
import o0.w1_2

// Composition local holding an optional set; it is null unless a value is provided
val cachedSet: w1_2<Set<Any>?> = u_2.d { null }
