/*
 * Holds a watchlist's id and name as a value object that can travel through an Android Parcel.
 * Equality and hashing use both fields. The nested creator rebuilds an instance by reading the two
 * strings back in the order they were written.
 */
package app.watchlist2

import android.os.Parcel
import android.os.Parcelable

class MarketWatchEntity(val id: String, val name: String) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MarketWatchEntity) return false

    if (id != other.id) return false
    if (name != other.name) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    return result
  }

  override fun toString(): String {
    return "MarketWatchEntity(id=$id, name=$name)"
  }

  /**
   * This write order must match createFromParcel, because Parcel data carries no field names.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(name)
  }

  class MarketWatchEntityCreator : Parcelable.Creator<MarketWatchEntity> {
    override fun createFromParcel(parcel: Parcel): MarketWatchEntity {
      return MarketWatchEntity(
          parcel.readString()!!,
          parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<MarketWatchEntity?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MarketWatchEntity> = MarketWatchEntityCreator()
  }
}
