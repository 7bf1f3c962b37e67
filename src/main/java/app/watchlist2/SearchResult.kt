/*
 * Models the rows of a watchlist search list as a sealed hierarchy. SearchItem carries one
 * instrument's details and a mutable bookmark flag, and SearchTitle carries a heading string. Each
 * subclass has its own creator, which reads fields in the same order that writeToParcel wrote
 * them.
 */
package app.watchlist2

import android.os.Parcel
import android.os.Parcelable

sealed class SearchResult : Parcelable {

  /**
   * Because this is a data class, equals and hashCode include the mutable bookmarked flag.
   * Toggling it after the item is stored in a hash-based set or map changes its hash.
   */
  data class SearchItem(
    val name: String,
    val symbol: String,
    var bookmarked: Boolean,
    val scripId: String,
    val exchange: String,
    val boltId: Int,
    val pprefId: String
  ) : SearchResult() {

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(name)
      out.writeString(symbol)
      // The flag is stored as 1 or 0, and the creator reads any nonzero int back as true.
      out.writeInt(if (bookmarked) 1 else 0)
      out.writeString(scripId)
      out.writeString(exchange)
      out.writeInt(boltId)
      out.writeString(pprefId)
    }

    class SearchItemCreator : Parcelable.Creator<SearchItem> {
      override fun createFromParcel(parcel: Parcel): SearchItem {
        // Strings and ints are read in exactly the order they were written, so reordering either
        // side shifts every later field.
        return SearchItem(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!
        )
      }

      override fun newArray(size: Int): Array<SearchItem?> {
        return arrayOfNulls(size)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SearchItem> = SearchItemCreator()
    }
  }

  /**
   * A plain class whose hand-written equals and hashCode depend only on title.
   */
  class SearchTitle(val title: String) : SearchResult() {

    override fun describeContents(): Int {
      return 0
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SearchTitle) return false

      if (title != other.title) return false

      return true
    }

    override fun hashCode(): Int {
      return title.hashCode()
    }

    override fun toString(): String {
      return "SearchTitle(title=$title)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(title)
    }

    class SearchTitleCreator : Parcelable.Creator<SearchTitle> {
      override fun createFromParcel(parcel: Parcel): SearchTitle {
        return SearchTitle(
            parcel.readString()!!
        )
      }

      override fun newArray(size: Int): Array<SearchTitle?> {
        return arrayOfNulls(size)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SearchTitle> = SearchTitleCreator()
    }
  }
}
