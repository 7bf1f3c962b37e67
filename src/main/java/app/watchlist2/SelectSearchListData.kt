/*
 * Carries a chosen watchlist and an instrument id across Parcel boundaries, stamped with the time
 * of creation. The timestamp takes part in equality, so two selections of the same watchlist and
 * instrument made at different milliseconds are unequal.
 */
package app.watchlist2

import android.os.Parcel
import android.os.Parcelable

class SelectSearchListData(
  val selectedWatchList: MarketWatchEntity,
  val instrumentId: String,
  val timeStamp: Long = System.currentTimeMillis()
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectSearchListData) return false

    if (selectedWatchList != other.selectedWatchList) return false
    if (instrumentId != other.instrumentId) return false
    if (timeStamp != other.timeStamp) return false

    return true
  }

  override fun hashCode(): Int {
    var result = selectedWatchList.hashCode()
    result = 31 * result + instrumentId.hashCode()
    result = 31 * result + timeStamp.hashCode()
    return result
  }

  override fun toString(): String {
    return "SelectSearchListData(selectedWatchList=$selectedWatchList, instrumentId=$instrumentId, timeStamp=$timeStamp)"
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The nested entity is written inline, so the creator must read it first through
    // MarketWatchEntity.CREATOR, before the id and the timestamp.
    selectedWatchList.writeToParcel(out, flags)
    out.writeString(instrumentId)
    out.writeLong(timeStamp)
  }

  class SelectSearchListDataCreator : Parcelable.Creator<SelectSearchListData> {
    override fun createFromParcel(parcel: Parcel): SelectSearchListData {
      // Passing the timestamp read from the parcel keeps the original time instead of the default
      // current time.
      return SelectSearchListData(
          MarketWatchEntity.CREATOR.createFromParcel(parcel),
          parcel.readString()!!,
          parcel.readLong()
      )
    }

    override fun newArray(size: Int): Array<SelectSearchListData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SelectSearchListData> = SelectSearchListDataCreator()
  }
}
