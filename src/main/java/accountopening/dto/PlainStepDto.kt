/*
 * Step carrying only the inherited step and state fields, nothing more.
 */
package accountopening.dto

class PlainStepDto : StepDto()
