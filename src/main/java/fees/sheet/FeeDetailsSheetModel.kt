/*
 * Pairs an Int image with a ChimeraErrorCodeVM and gives the pair hand-written value equality,
 * hashing and printing over both fields.
 */
package fees.sheet

import com.valdano.chimera.united.error.ChimeraErrorCodeVM

class FeeDetailsSheetModel(val image: Int, val uiData: ChimeraErrorCodeVM,) {

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other is FeeDetailsSheetModel) {
            if(this.image != other.image) return false
            if(this.uiData != other.uiData) return false

            return true
        }
        return false
    }

    /**
     * Hashes the same two fields that equals compares, image first and uiData second, multiplying
     * the running result by 31 at each step.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + uiData.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeeDetailsSheetModel(" +
            "image=$image, " +
            "uiData=$uiData" +
        ")"
    }
}
