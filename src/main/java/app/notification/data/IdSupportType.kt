/*
 * Pairs a numeric ID with an integer support type; equality needs both to match, and the hash is
 * the ID's hash times 31 plus the support type.
 */
package app.notification.data

class IdSupportType(val id: Long, val supportType: Int) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IdSupportType) return false

    if (id != other.id) return false
    if (supportType != other.supportType) return false

    return true
  }

  override fun hashCode(): Int {
    return id.hashCode() * 31 + supportType.hashCode()
  }

  override fun toString(): String {
    return "IdSupportTypeData(_id=$id, supportType=$supportType)"
  }
}
