/*
 * Holds a pivot level plus resistance and support level lists; by default the pivot is a fresh
 * PivotLevel() and both lists are empty and non-null.
 */
package app.callavo

import welnevo.PivotLevel

data class WelneVoPivotModelVM(val pivotLevel: PivotLevel? = PivotLevel(),
                                   val resistanceList:List<PivotLevel> = emptyList(),val supportList:List<PivotLevel> = emptyList())
