package app.callavo

import welnevo.PivotLevel

/**
 * pivotLevel is nullable but defaults to a new PivotLevel(), not null.
 */
data class WelneVoPivotModelVM(val pivotLevel: PivotLevel? = PivotLevel(),
                                   val resistanceList:List<Any> = emptyList(),val supportList:List<Any> = emptyList())
