/*
 * Carries a record keyed by a numeric ID with a scope, a template and an optional fallback
 * template, constraint and fallback strategy; it is immutable once built and compares, hashes and
 * prints by all six fields.
 */
package app.notification.data

class IdScopeTemplateConstraint {
  val id: Long
  val scope: String
  val template: String
  /**
   * The last three fields may be null; equals treats two nulls as matching and hashCode maps null
   * to 0.
   */
  val fallbackTemplate: String?
  val constraint: String?
  val fallbackStrategy: String?

  constructor(
    id: Long,
    scope: String,
    template: String,
    fallbackTemplate: String?,
    constraint: String?,
    fallbackStrategy: String?
  ) {
    this.id = id
    this.scope = scope
    this.template = template
    this.fallbackTemplate = fallbackTemplate
    this.constraint = constraint
    this.fallbackStrategy = fallbackStrategy
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IdScopeTemplateConstraint) return false

    if (id != other.id) return false
    if (scope != other.scope) return false
    if (template != other.template) return false
    if (fallbackTemplate != other.fallbackTemplate) return false
    if (constraint != other.constraint) return false
    if (fallbackStrategy != other.fallbackStrategy) return false

    return true
  }

  override fun hashCode(): Int {
    // Starts from the ID and folds each field in with multiplier 31, so field order affects the
    // result; any field added to equals must be added here too.
    var result = id.hashCode()
    result = 31 * result + scope.hashCode()
    result = 31 * result + template.hashCode()
    result = 31 * result + (fallbackTemplate?.hashCode() ?: 0)
    result = 31 * result + (constraint?.hashCode() ?: 0)
    result = 31 * result + (fallbackStrategy?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "IdScopeTemplateConstraintData(" +
      "_id=$id, " +
      "scope=$scope, " +
      "template=$template, " +
      "fallbackTemplate=$fallbackTemplate, " +
      "constraint=$constraint, " +
      "fallbackStrategy=$fallbackStrategy)"
  }
}
