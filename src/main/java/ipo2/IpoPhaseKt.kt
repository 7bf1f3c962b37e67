/*
 * Maps each phase to its camel-case API name, for example YET_TO_BEGIN to yetToBegin. The when has
 * no else branch, so a new phase must be added here.
 */
package ipo2

fun IpoPhase.toApiName(): String = when (this) {
    IpoPhase.YET_TO_BEGIN -> "yetToBegin"
    IpoPhase.OPEN         -> "open"
    IpoPhase.CLOSED       -> "closed"
    IpoPhase.ENDED        -> "ended"
    IpoPhase.DEFAULT      -> "default"
}
